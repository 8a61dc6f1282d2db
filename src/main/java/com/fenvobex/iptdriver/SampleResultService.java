package com.fenvobex.iptdriver;

import com.fenvobex.commonlib.bean.CheckNewPatchBean;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import org.greenrobot.eventbus.EventBus;

/**
 * Tinker's result service for this app, handed to Tinker in SampleApplicationLike. It does not end
 * the process as the default one does: it tells the home screen whether the patch loaded, and the
 * home screen asks the person to restart.
 */
public class SampleResultService extends DefaultTinkerResultService {

    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null) {
            return;
        }
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        CheckNewPatchBean bean = new CheckNewPatchBean();
        bean.setLoadDone(result.isSuccess);
        EventBus.getDefault().post(bean);
    }
}
