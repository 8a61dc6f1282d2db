/*
 * Holds the app's shared constants and small lookup helpers: server base addresses, full page
 * addresses, request fragments, order, picture and car type codes with their display labels, and
 * mutable runtime settings. Most fragments start at the value of an m query parameter, so they are
 * shaped to be appended to a base ending in "?m="; those ending in "&a=" still need an action
 * name. The static helpers map codes to labels (getOrderTitle can also set a TextView background),
 * open the dialer, pick the support number, test the host name from ActivityUtil.getAppLastName
 * against fixed values, and build a TLS context. Every member is static, so the non-final fields
 * are process-wide state that any caller can reassign.
 */
package com.fenvobex.commonlib.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.XToast;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

/**
 * Every member is static and is read as Http.name; the class keeps no instance state.
 */
public class Http {
    /**
     * A full document address rather than a fragment, so it is used as is and not appended to a
     * base. Unlike most of its neighbours it is not final, so any code may replace it at run time,
     * and every later reader sees the new value.
     */
    public static String ClaimsGuidelines = "http://api.errand.example/Public/Api/Insurance/ClaimsGuidelines.pdf";//理赔须知
    public static String InsuranceNotice = "http://api.errand.example/Public/Api/Insurance/InsuranceNotice.pdf";
    /**
     * A mutable switch that stays false until some code sets it; nothing in this class reads it.
     */
    public static boolean Today_Open = false;
    /**
     * Held as a double ratio. 1.00 is only the starting value: the field is not final, so a later
     * assignment changes it for every reader in the process.
     */
    public static double ShunLu_perc = 1.00;//顺路单提成比例

    /**
     * A final full page address, unlike the mutable document addresses above.
     */
    public static final String JiaMengUrl = "http://www.errand.example/Public/join/join_form.html";
    /**
     * Kept as a string, not a number, so comparisons against it must use equals rather than ==.
     */
    public static String WZ_cityid = "330300";//温州
    /**
     * The number is stored as text, so any arithmetic needs a parse first; for example
     * Integer.parseInt(limit_finish_time) gives 300. No unit is stated here.
     */
    public static String limit_finish_time = "300";

    /**
     * Base ending in "?m=": appending a fragment such as dlm_getUserAddrs gives a full request
     * whose m, c and a parameters all come from the fragment.
     */
    public static final String dlm_ip = "http://api.courier.example/index.php?m=";
    /**
     * These two are complete page addresses and take no fragment.
     */
    public static final String dlm_xieyi = "http://manage.courier.example/index.php?m=Home&c=Index&a=manage_user";
    public static final String dlm_yinsi = "http://www.courier.example/index.php?m=Wap&c=Index&a=hide";
    /**
     * Same shape as dlm_ip, so any fragment that fits one fits the other; nothing in this class
     * chooses between them.
     */
    public static final String dlm_testip = "http://apitest.courier.example/index.php?m=";
    /**
     * Both share addresses end with "id=", so an id is appended directly; an id of 42 closes the
     * query as ...&id=42.
     */
    public static final String dlm_getRunnerShareUrl = "http://api.courier.example/index.php?m=Home&c=Code&a=showQR_runner_share&v=release&id=";
    public static final String dlm_getUserShareUrl = "http://api.courier.example/index.php?m=Home&c=Code&a=showQR_share&v=release&id=";
    /**
     * Complete fragments made of module Api, controller Address and a fixed action, so nothing
     * more is appended. The Address prefix below plus "getUserAddrsNew" gives exactly the first of
     * these values.
     */
    public static final String dlm_getUserAddrs = "Api&c=Address&a=getUserAddrsNew";
    public static final String dlm_deleteUserAddr = "Api&c=Address&a=deleteUserAddr";
    public static final String dlm_addUserAddr = "Api&c=Address&a=addUserAddr";
    public static final String dlm_updateUserAddr = "Api&c=Address&a=updateUserAddr";
    public static final String dlm_getRunnerGPS = "Api&c=Address&a=getRunnerGPS";
    /**
     * Returned by getKefuPhone only when isDLM() is true; otherwise kefuPhone is returned.
     */
    public static final String dlm_kefuPhone = "4000000001";
    public static final String dlm_JiaMengUrl = "";

    /**
     * The test and release bases share the "?m=" ending, so a fragment works with either. This
     * class holds both but picks neither.
     */
    public static final String test_ip = "http://apitest.errand.example/index.php?m=";
    public static final String apt_ip = "https://api.errand.example/index.php?m=";
    /**
     * Store-side bases with the same "?m=" ending as the API bases, so the Mall fragments below
     * fit them in the same way.
     */
    public static final String test_storeUrl = "https://mtest.errand.example/index.php?m=";
    public static final String release_storeUrl = "https://manage.errand.example/index.php?m=";
    /**
     * Socket endpoints given as scheme, host and port with no path; the test and release values
     * differ only in host.
     */
    public static final String test_webSocket = "http://203.0.113.120:3001";
    public static final String release_webSocket = "http://203.0.113.115:3001";
    /**
     * Each of these three values spells its own field name, the last in lower case, and none of
     * them is final.
     */
    public static String Xiaomi = "Xiaomi";
    public static String HUAWEI = "HUAWEI";
    public static String PinPai = "pinpai";


    /**
     * Starts false and is a mutable flag shared by every reader in the process.
     */
    public static boolean is_jisuda = false;        //极速达开关

    /**
     * Same pattern: false until it is reassigned elsewhere.
     */
    public static boolean isOpenMall = false;        //商城入口

    /**
     * Prefix fragments end in "&a=" and need an action name appended. For example, Address +
     * "getUserAddrsNew" equals dlm_getUserAddrs.
     */
    public static final String Address = "Api&c=Address&a=";         //地址
    public static final String User = "Api&c=User&a=";      //用户
    /**
     * A complete fragment whose action is index, so it is sent as is.
     */
    public static final String Integral = "Api&c=Integral&a=index";
    public static final String Login = "Api&c=Login&a=";
    public static final String Register = "Api&c=Register&a=";
    /**
     * A directory address ending in a slash, so an image file name is appended directly after it.
     */
    public static final String ImgUrl = "https://api.errand.example/download/app_runner_image/";
    public static final String UserRider = "Api&c=UserRider&a=";

    /**
     * DevelopRewardActivity + "Main" builds the same string as this constant, and
     * DevelopRewardActivity + "Detail" gives the next one.
     */
    public static final String Main = "Api&c=DevelopRewardActivity&a=Main";
    public static final String Detail = "Api&c=DevelopRewardActivity&a=Detail";

    /**
     * A complete fragment whose action is index.
     */
    public static final String Insurance = "Api&c=Insurance&a=index";

    private static final String MallMS = "Mall&c=Ms&a=";            //重量单
    private static final String MallPT = "Mall&c=Pt&a=";            //拼团

    /**
     * Mall-module prefixes. They have the same "&a=" ending as the Api ones, but their m value is
     * Mall, so a controller name such as Order reaches a different module from Api&c=Order.
     */
    public static final String MallOrder = "Mall&c=Order&a=";
    public static final String MallSeller = "Mall&c=Seller&a=";
    public static final String MallUser = "Mall&c=User&a=";
    public static final String Print = "Mall&c=Print&a=";
    /**
     * Despite the field name, this prefix sits in the Api module with controller DlmWallet. Wallet
     * + "createWallet" equals createWallet below.
     */
    public static final String Wallet = "Api&c=DlmWallet&a=";
    public static final String Admin = "Mall&c=Admin&a=";
    public static final String MAdmin = "Mall&c=Admin&a=";
    public static final String MCoupon = "Mall&c=Coupon&a=";
    public static final String ForHere = "Mall&c=ForHere&a=";

    /**
     * Api-module prefixes, each the shared start of complete fragments further down; for example
     * Complaint + "addComplaint" equals addComplaint.
     */
    public static final String Complaint = "Api&c=Complaint&a=";      //投诉
    public static final String Common = "Api&c=Common&a=";
    /**
     * Order + "getOrderList" reproduces getOrderList exactly.
     */
    public static final String Order = "Api&c=Order&a=";            //跑腿单
    public static final String ApiOrder = "Api&c=Order&a=";
    public static final String AppInteract = "Api&c=AppInteract&a=";
    private static final String AppAdv = "Api&c=AppAdv&a=";
    public static final String Message = "Api&c=Message&a=";       //跑腿用户消息
    public static final String DevelopRewardActivity = "Api&c=DevelopRewardActivity&a=";
    /**
     * Salesman, My, Freight and ThirdOrder prefixes. The My one heads the order-submitting
     * fragments such as addOrder.
     */
    public static final String ApiSalesman = "Api&c=Salesman&a=";
    public static final String ApiMy = "Api&c=My&a=";
    public static final String ApiFreight = "Api&c=Freight&a=";
    public static final String ApiThirdOrder = "Api&c=ThirdOrder&a=";

    public static final String ApiCoupon = "Api&c=Coupon&a=";
    public static final String Finance = "Api&c=Finance&a=";

    /**
     * Server + "updateLocation" gives updateLocation below.
     */
    public static final String Server = "Api&c=Server&a=";
    /**
     * A complete fragment whose action is record.
     */
    public static final String ErrorReport = "Api&c=ErrorReport&a=record";

    /**
     * Complete mall order actions. TSfinishOrder sends finishOrder to the ForHere controller
     * instead of Order, so the two finish actions reach different controllers.
     */
    public static final String MallcancelOrder = "Mall&c=Order&a=cancelOrder";
    public static final String MalldeleteOrder = "Mall&c=Order&a=deleteOrder";
    public static final String MallfinishOrder = "Mall&c=Order&a=finishOrder";
    public static final String TSfinishOrder = "Mall&c=ForHere&a=finishOrder";
    public static final String MallgetOrderInfo = "Mall&c=Order&a=getOrderInfo";


    /**
     * The Coupon prefix in the Mall module. The Api module has its own at ApiCoupon, so the Mall
     * coupon fragments and the Api coupon fragments reach different modules.
     */
    public static final String MallCoupon = "Mall&c=Coupon&a=";                        //商城优惠券

    /**
     * Full page addresses that are used directly, not appended to a base.
     */
    public static final String xieyi = "http://api.errand.example/index.php?m=Api&c=Common&a=contract";
    public static final String yinsi = "http://www.errand.example/index.php?m=Wap&c=Index&a=hide";
    public static final String question = "http://www.errand.example/index.php?m=Wap&c=Index&a=index_question";              //跑腿员帮助
    public static final String face = "http://www.errand.example/index.php?m=Wap&c=Index&a=index_agreement";
    public static final String Share_role = "http://www.errand.example/index.php?m=Wap&c=Index&a=reward_rules";
    public static final String buy = "https://www.errand.example/index.php?m=Wap&c=Index&a=rules_buy";
    public static String ShunLu_gps = "";
    /**
     * These fields have no initializer, so Java sets both radius fields to 0 until some code
     * assigns them.
     */
    public static int ShunLu_radius;
    public static int Today_radius;
    public static String Today_gps = "";
    /**
     * A price held as text with "0" as its starting value; parse it before doing arithmetic.
     */
    public static String Today_price = "0";

    /**
     * Each order-submitting variant goes to the My controller with its own action name, so
     * choosing the fragment chooses which server action handles the submission.
     */
    public static final String addOrder = "Api&c=My&a=addOrder";              //提交订单
    public static final String addOrder_buy = "Api&c=My&a=addOrder_buy";
    public static final String addOrder_freight = "Api&c=My&a=addOrder_freight";
    public static final String addOrder_img = "Api&c=My&a=addOrder_img";
    public static final String addOrder_jsd = "Api&c=My&a=addOrder_jsd";
    public static final String addOrder_logistics = "Api&c=My&a=addOrder_logistics";
    public static final String addOrder_logistics_sub = "Api&c=My&a=addOrder_logistics_sub";
    public static final String addOrder_pro = "Api&c=My&a=addOrder_pro";
    public static final String addOrder_today = "Api&c=My&a=addOrder_today";
    public static final String addRewardOrder = "Api&c=My&a=addRewardOrder";
    public static final String askOrder = "Api&c=My&a=askOrder";
    /**
     * A complete fragment in the AppInteract controller, the controller that the AppInteract
     * prefix also names.
     */
    public static final String sendMsg = "Api&c=AppInteract&a=sendMsg";        //推送
    /**
     * Order-listing fragments in the Api Order controller; they differ only in action.
     */
    public static final String getOrderList = "Api&c=Order&a=getOrderList";       //查询跑腿单（跑腿用户）
    public static final String getReleaseList = "Api&c=Order&a=getReleaseList"; //获取发布被拉取的订单列表（跑腿员）
    public static final String getReceiveList = "Api&c=Order&a=getReceiveList"; //获取接单的订单列表(跑腿员)
    public static final String getOrderInfo = "Api&c=Order&a=getOrderInfo";       //查看订单详情
    public static final String getOrderListForFreight = "Api&c=Order&a=getOrderListForFreight";
    public static final String getNewOrder = "Api&c=Order&a=getNewOrder";
    public static final String getNotAppraised = "Api&c=Order&a=getNotAppraised";
    public static final String GetLastFinishOrdersInfoByCity = "Api&c=Order&a=GetLastFinishOrdersInfoByCity";
    /**
     * Goes to the OrderPrice controller with the action getPriceCalc, not to the Order controller.
     */
    public static final String OrderPrice = "Api&c=OrderPrice&a=getPriceCalc";

    /**
     * Each login fragment is the Login prefix plus an action name, except regWithPhone, which uses
     * the Register controller.
     */
    public static final String loginWithPhone = "Api&c=Login&a=loginWithPhone";    //获取验证码登录
    public static final String fastLoginWithPhone = "Api&c=Login&a=fastLoginWithPhone";    // 一键登录
    public static final String loginWithFace = "Api&c=Login&a=loginWithFace";
    public static final String registerFace = "Api&c=Login&a=registerFace";
    public static final String regWithPhone = "Api&c=Register&a=regWithPhone";      //手机号注册
    public static final String appraiseOrder = "Api&c=My&a=appraiseOrder";           //评价跑腿单
    public static final String getSystemInfo = "Api&c=Common&a=getSystemInfo";       //系统
    public static final String setPassword = "Api&c=Login&a=setPassword";          //重置密码
    public static final String forgetPassword = "Api&c=Login&a=forgetPassword";          //忘记密码
    /**
     * Finance fragments, each the Finance prefix plus its action.
     */
    public static final String getUserBalance = "Api&c=Finance&a=getUserBalance";  //获取余额
    public static final String getUserBillList = "Api&c=Finance&a=getUserBillList";       //获取用户流水
    public static final String loginWithThrid = "Api&c=Login&a=loginWithThrid";           //第三方登录
    public static final String getUserInfo = "Api&c=User&a=getUserInfo";           //获取用户信息
    /**
     * Mall module with the Api controller, so it is not built from any prefix above; its m value
     * is Mall, not Api.
     */
    public static final String updateHeadImg = "Mall&c=Api&a=updateHeadImg";
    public static final String setUserInfo = "Api&c=User&a=setUserInfo";           //完善用户信息
    /**
     * Seller banking and withdrawal actions go to the Mall Admin controller; Admin + "bindBank"
     * equals bindBank.
     */
    public static final String bindBank = "Mall&c=Admin&a=bindBank";           //绑定银行卡
    public static final String sellerWithdraw = "Mall&c=Admin&a=sellerWithdraw";           //转账

    public static final String withdrawrecord = "Mall&c=Admin&a=sellerWithdrawList";
    /**
     * The action is sendVerifyCode, the same as in sendVerifyCode below, but that one targets Api
     * ThirdOrder. The suffix 2 only keeps the field names apart.
     */
    public static final String sendVerifyCode2 = "Mall&c=Admin&a=sendVerifyCode";           //发送验证码
    public static final String sellerWithdrawByBank = "Mall&c=Admin&a=sellerWithdrawByBank";           //转账
    /**
     * Photo controller fragments for fetching and uploading media.
     */
    public static final String getVoice = "Api&c=Photo&a=getVoice";           //录音
    public static final String uploadPic = "Api&c=Photo&a=uploadPic";
    public static final String uploadVoice = "Api&c=Photo&a=uploadVoice";
    /**
     * Mall order actions. malladdOrder sends addOrder to Mall Order, while addOrder above sends it
     * to Api My, so the same action name reaches two different controllers.
     */
    public static final String takeOrder = "Mall&c=Order&a=takeOrder";           //敲单
    public static final String remindOrder = "Mall&c=Order&a=remindOrder";           //提醒备货敲单
    public static final String giveAnswerForCancel = "Mall&c=Order&a=giveAnswerForCancel";
    public static final String refundOrder_sub = "Mall&c=Order&a=refundOrder_sub";
    public static final String malladdOrder = "Mall&c=Order&a=addOrder";
    public static final String getOrders = "Mall&c=Order&a=getOrders";
    /**
     * Although it sits among Mall strings, this one is in the Api module's My controller.
     */
    public static final String transferOrder = "Api&c=My&a=transferOrder";           //直接加价
    public static final String getBondPrepayInfo = "Api&c=Finance&a=getBondPrepayInfo";           //获取保证金信息
    public static final String getRunOrdersGps = "Api&c=Order&a=getRunOrdersGps";           //跑腿单地址
    public static final String getRunnerGPS = "Mall&c=User&a=getRunnerGPS";           //商城跑腿单位置
    public static final String getPromotion = "Api&c=Common&a=getPromotion";

    /**
     * Two recharge-list fragments that differ only by the New suffix on the action.
     */
    public static final String getRechargePredefine = "Api&c=Finance&a=getRechargePredefine";           //充值列表
    public static final String getRechargePredefineNew = "Api&c=Finance&a=getRechargePredefineNew";           //充值列表
    public static final String getRechargeActivityInfo = "Api&c=Finance&a=getRechargeActivityInfo";
    public static final String alipayAccountChecking = "Api&c=Finance&a=alipayAccountChecking";
    public static final String applyDrawToAlipay = "Api&c=Finance&a=applyDrawToAlipay";
    public static final String untieAlipayAccountConfirm = "Api&c=Finance&a=untieAlipayAccountConfirm";
    public static final String walletCoinToAlipay = "Api&c=Finance&a=walletCoinToAlipay";
    public static final String walletCoinToAlipayConfig = "Api&c=Finance&a=walletCoinToAlipayConfig";
    public static final String fillWithAlipay = "Api&c=Finance&a=fillWithAlipay";
    public static final String needPayBond = "Api&c=Finance&a=needPayBond";

    public static final String updateLocation = "Api&c=Server&a=updateLocation";           //上传位置
    public static final String getAccountList = "Api&c=Finance&a=getAccountList";            //获取不同支付途径的列表
    public static final String drawWeiXin = "Api&c=Finance&a=drawWeiXin";
    public static final String applyRefundBond = "Api&c=Finance&a=applyRefundBond";
    public static final String bondBill = "Api&c=Finance&a=bondBill";               //获取当前可退保证金信息
    public static final String payBondByFree = "Api&c=Finance&a=payBondByFree";
    /**
     * Common controller fragments. checkUpdate and checkAndroidHotUpdate are separate actions on
     * the same controller.
     */
    public static final String getBuyLabel = "Api&c=Common&a=getBuyLabel";           //获取代买标签
    public static final String getBuyRollInfo = "Api&c=Common&a=getBuyRollInfo";
    public static final String getAppraiseInfo = "Api&c=Common&a=getAppraiseInfo";
    public static final String checkUpdate = "Api&c=Common&a=checkUpdate";
    public static final String checkAndroidHotUpdate = "Api&c=Common&a=checkAndroidHotUpdate";
    public static final String checkMSG = "Api&c=Common&a=checkMSG";
    public static final String checkJecMSG = "Api&c=Common&a=checkJecMSG";
    /**
     * Two captcha fragments on different modules and controllers, each with its own action name.
     */
    public static final String getBaiduCaptcha = "Api&c=ThirdOrder&a=getBaiduCaptcha";           //验证码
    public static final String getCaptcha = "Mall&c=Baidu&a=getCaptcha";
    public static final String getGoods = "Api&c=My&a=getGoods";           //获取我的接单列表
    public static final String fillWeiXin = "Api&c=Finance&a=fillWeiXin";
    public static final String canPayOrder = "Api&c=My&a=canPayOrder";
    /**
     * These come in pairs: the unsuffixed fragments target the Api module and the suffix-2 ones
     * target Mall Admin. bindUser2, bindUserByPhone2 and unbindUser2 keep the same action name as
     * their partner, while getBindInfo2 also carries the 2 in its action.
     */
    public static final String bindUser = "Api&c=ThirdOrder&a=bindUser";
    public static final String bindUser2 = "Mall&c=Admin&a=bindUser";
    public static final String getBindInfo = "Api&c=My&a=getBindInfo";
    public static final String getBindInfo2 = "Mall&c=Admin&a=getBindInfo2";
    public static final String bindUserByPhone = "Api&c=ThirdOrder&a=bindUserByPhone";
    public static final String bindUserByPhone2 = "Mall&c=Admin&a=bindUserByPhone";
    public static final String unbindUser = "Api&c=ThirdOrder&a=unbindUser";
    public static final String unbindUser2 = "Mall&c=Admin&a=unbindUser";
    /**
     * getAndTakeOrder and sendVerifyCode go to Api ThirdOrder. finishOrder goes to Api My and
     * finishPayOrder to Mall Order.
     */
    public static final String getAndTakeOrder = "Api&c=ThirdOrder&a=getAndTakeOrder";
    public static final String finishOrder = "Api&c=My&a=finishOrder";
    public static final String finishPayOrder = "Mall&c=Order&a=finishPayOrder";
    public static final String sendVerifyCode = "Api&c=ThirdOrder&a=sendVerifyCode";
    public static final String getSellerInfo = "Mall&c=Seller&a=getSellerInfo";
    /**
     * Same action as dlm_getUserAddrs, but in Mall User rather than Api Address, so the two
     * address lists come from different controllers.
     */
    public static final String getUserAddrs = "Mall&c=User&a=getUserAddrsNew";
    public static final String addUserAddr = "Mall&c=User&a=addUserAddr";
    public static final String updateUserAddr = "Mall&c=User&a=updateUserAddr";
    public static final String deleteUserAddr = "Mall&c=User&a=deleteUserAddr";
    /**
     * Print controller fragments. index here is a complete fragment, unlike the prefixes that end
     * in "&a=".
     */
    public static final String printOrder = "Mall&c=Print&a=printOrder";
    public static final String index = "Mall&c=Print&a=index";
    public static final String getSellers = "Mall&c=Seller&a=getSellers";
    public static final String getSellersByCategory = "Mall&c=Seller&a=getSellersByCategory";
    /**
     * Mall Order actions that each change one part of an order: coupon, address or red packet.
     */
    public static final String updateOrderCoupon = "Mall&c=Order&a=updateOrderCoupon";
    public static final String updateOrderAddr = "Mall&c=Order&a=updateOrderAddr";
    public static final String updateOrderRedPacket = "Mall&c=Order&a=updateOrderRedPacket";
    /**
     * The Zqu variant is a separate action on the same controller.
     */
    public static final String addQuasiOrder = "Mall&c=Order&a=addQuasiOrder";
    public static final String addQuasiOrderZqu = "Mall&c=Order&a=addQuasiOrderZqu";
    public static final String getSelfAddress = "Mall&c=Pt&a=getSelfAddress";    //拼团自提点

    /**
     * getPrePayInfo exists as an action under three controllers: Order here, Pt in getPrePayInfoPT
     * and Ms in getMsPrePayInfo. The fragment decides which one answers.
     */
    public static final String getPrePayInfo = "Mall&c=Order&a=getPrePayInfo";           //获取商城订单预下单

    /**
     * Common, Info and Push actions. getUserPhoneList uses the Info controller and reportPhone
     * uses the Push controller.
     */
    public static final String sendVoiceCode = "Api&c=Common&a=sendVoiceCode";           //新版注册发送语音验证码
    public static final String getUserPhoneList = "Api&c=Info&a=getUserPhoneList";           //清空通讯录
    public static final String getLocalphone = "Api&c=Common&a=getLocalphone";
    public static final String reportPhone = "Api&c=Push&a=reportPhone";

    /**
     * Pt controller fragments. Their shared start Mall&c=Pt&a= matches the private MallPT prefix.
     */
    public static final String getMyOrder = "Mall&c=Pt&a=getMyOrder";           //拼团我的订单
    public static final String getPrePayInfoPT = "Mall&c=Pt&a=getPrePayInfo";
    public static final String getPtGoods = "Mall&c=Pt&a=getPtGoods";
    public static final String getPtGoodsInfo = "Mall&c=Pt&a=getPtGoodsInfo";
    public static final String addOrderPT = "Mall&c=Pt&a=addOrder";           //拼团订单提交
    public static final String getOrderInfoPT = "Mall&c=Pt&a=getOrderInfo";
    public static final String addQuasiOrderPT = "Mall&c=Pt&a=addQuasiOrder";
    public static final String addQuasiOrderPTZqu = "Mall&c=Pt&a=addQuasiOrderZqu";
    public static final String applyCancelPtOrder = "Mall&c=Pt&a=applyCancelPtOrder";           //取消或发起退款申请（商城和拼团）
    public static final String getPtingInfo = "Mall&c=Pt&a=getPtingInfo";
    public static final String confirmPTOrder = "Mall&c=Pt&a=confirmPTOrder";
    public static final String deletelPTOrder = "Mall&c=Pt&a=deletePtOrder";
    public static final String updateAddressId = "Mall&c=Pt&a=updateAddressId";
    /**
     * Goods and seller uploads on the Mall module's Api controller.
     */
    public static final String updateGoods = "Mall&c=Api&a=updateGoods";           //上传商品
    public static final String addGoods = "Mall&c=Api&a=addGoods";           //上传商品
    public static final String addSeller = "Mall&c=Api&a=addSeller";
    public static final String UploadImgSeller = "Mall&c=Api&a=UploadImgSeller";
    public static final String UploadImgSellerGoods = "Mall&c=Api&a=UploadImgSellerGoods";
    /**
     * Seller menu management under Mall Admin.
     */
    public static final String getSellerMeun = "Mall&c=Admin&a=getSellerMeun";
    public static final String deleteMenu = "Mall&c=Admin&a=deleteMenu";
    public static final String addMenu = "Mall&c=Admin&a=addMenu";
    /**
     * Unlike the plain fragments, these carry an extra keys parameter holding a comma-separated
     * list, so the list travels inside the fragment itself. The System and Seller controllers each
     * get their own list.
     */
    public static final String getUnionData = "Mall&c=System&a=getUnionData&keys=category,seller_type,seller_sort,seller_filter,goods_discount";
    public static final String getMenuGoods = "Mall&c=Seller&a=getUnionData&keys=seller_menu";
    public static final String shopMenu = "Mall&c=Seller&a=getUnionData&keys=seller_menu,goods_discount";
    public static final String getMeunGoods = "Mall&c=Admin&a=getMeunGoods";
    public static final String deleteGoods = "Mall&c=Admin&a=deleteGoods";
    /**
     * The field name and the action differ: the value's action is goodsShelves.
     */
    public static final String getup = "Mall&c=Admin&a=goodsShelves";
    public static final String discountList = "Mall&c=Admin&a=getDiscountList";
    public static final String deleteDiscountGoods = "Mall&c=Admin&a=deleteDiscountGoods";
    public static final String recoverDiscountGoods = "Mall&c=Admin&a=recoverDiscountGoods";
    /**
     * Belongs to Api Common even though it sits among Mall Admin strings.
     */
    public static final String getDiscountTodayPrice = "Api&c=Common&a=getDiscountTodayPrice";
    /**
     * Seller browsing, favourites, search and review fragments under Mall Seller.
     */
    public static final String getSellerGoods = "Mall&c=Seller&a=getSellerGoods";
    public static final String getDistrictByCity = "Api&c=Common&a=getDistrictByCity";
    public static final String getFavorites = "Mall&c=Seller&a=getFavorites";
    public static final String addFavorite = "Mall&c=Seller&a=addFavorite";
    public static final String deleteFavorite = "Mall&c=Seller&a=deleteFavorite";
    public static final String search = "Mall&c=Seller&a=search";
    public static final String getReviews = "Mall&c=Seller&a=getReviews";
    public static final String getBuyGoodsByCategory = "Mall&c=Seller&a=getBuyGoodsByCategory";
    public static final String getBuyGoods = "Mall&c=Seller&a=getBuyGoods";
    public static final String searchBuyGoods = "Mall&c=Seller&a=searchBuyGoods";  //厂家查找
    /**
     * Invite fragments in AppInteract.
     */
    public static final String setInviteId = "Api&c=AppInteract&a=setInviteId";
    public static final String getInviteCode = "Api&c=AppInteract&a=getInviteCode";
    /**
     * Advert fragments. getFirstAdvertInfo is in Common, and the Attract pair is in the AppAdv
     * controller.
     */
    public static final String getFirstAdvertInfo = "Api&c=Common&a=getFirstAdvertInfo";
    public static final String getAdvAttract = "Api&c=AppAdv&a=getAdvAttract";
    public static final String reportAdvAttract = "Api&c=AppAdv&a=reportAdvAttract";
    /**
     * User identity fragments; User + "getIdentity" equals getIdentity.
     */
    public static final String getIdentity = "Api&c=User&a=getIdentity";
    public static final String applyIdentity = "Api&c=User&a=applyIdentity";
    public static final String applyShopIdentity = "Api&c=User&a=applyShopIdentity";
    public static final String setServer = "Api&c=Server&a=setServer";
    /**
     * Order life-cycle actions on Api My.
     */
    public static final String deleteOrder = "Api&c=My&a=deleteOrder";
    public static final String cancelOrder = "Api&c=My&a=cancelOrder";
    public static final String arriveStart = "Api&c=My&a=arriveStart";
    public static final String getMsg = "Api&c=AppInteract&a=getMsg";
    public static final String getAdvertInfo = "Api&c=Common&a=getAdvertInfo";
    public static final String getRunAdvertInfo = "Api&c=Common&a=getRunAdvertInfo";
    public static final String getConfigByCity = "Api&c=Common&a=getConfigByCity";
    public static final String lootOrder = "Api&c=My&a=lootOrder";
    public static final String giveupOrder = "Api&c=My&a=giveupOrder";

    /**
     * Freight controller fragments for identity and prepay.
     */
    public static final String identify = "Api&c=Freight&a=identify";
    public static final String getIdentifyStatus = "Api&c=Freight&a=getIdentifyStatus";
    public static final String getFreightPrepayInfo = "Api&c=Freight&a=getFreightPrepayInfo";
    public static final String getFreightRechargeDetail = "Api&c=Freight&a=getFreightRechargeDetail";
    public static final String unlootOrder = "Api&c=My&a=unlootOrder";
    public static final String hurryOrder = "Api&c=My&a=hurryOrder";
    public static final String backToRelease = "Api&c=My&a=backToRelease";
    /**
     * Discount activity management on Mall Admin.
     */
    public static final String getActiveCount = "Mall&c=Admin&a=getActiveCount";
    public static final String addDiscountActive = "Mall&c=Admin&a=addDiscountActive";
    public static final String deleteDiscountActive = "Mall&c=Admin&a=deleteDiscountActive";
    public static final String setGoodsOnline = "Mall&c=Admin&a=setGoodsOnline";        //下架商品
    public static final String setGoodsProperty = "Mall&c=Admin&a=setGoodsProperty";        //修改商品属性
    public static final String GetSellerWxMinQrcode = "Api&c=WeixinMiniWX&a=GetSellerWxMinQrcode";
    public static final String getOrderCaches = "Api&c=Order&a=getOrderCaches";        //获取缓存订单

    public static final String printTypeAdd = "Mall&c=Print&a=printTypeAdd";

    /**
     * A Feedback controller pair for adding and getting feedback.
     */
    public static final String addMyFeedback = "Api&c=Feedback&a=addMyFeedback";
    public static final String getMyFeedback = "Api&c=Feedback&a=getMyFeedback";

    /**
     * Mall Admin finance actions. getFinanceOrderInfo and its _all variant are separate actions.
     */
    public static final String getFinanceBill = "Mall&c=Admin&a=getFinanceBill";        //获取订单财务流水
    public static final String getFinanceOrderInfo = "Mall&c=Admin&a=getFinanceOrderInfo";        //获取订单财务费用信息
    public static final String getFinanceOrderInfo_all = "Mall&c=Admin&a=getFinanceOrderInfo_all";        //获取订单财务费用信息
    public static final String getSellerBalance = "Mall&c=Admin&a=getSellerBalance";        //获取商家余额

    /**
     * Uses the Info controller, as getUserPhoneList does.
     */
    public static final String needGetPhoneList = "Api&c=Info&a=needGetPhoneList";        //判断是否需要清空通讯录
    public static final String getTodayOrderNum = "Api&c=User&a=getTodayOrderNum";        //今日订单、留存、积分等信息
    public static final String getRecentOrderSum = "Api&c=User&a=getRecentOrderSum";
    /**
     * Ms controller fragments share Mall&c=Ms&a=, the same start as the private MallMS prefix.
     * addMsOrder's action is plain addOrder and is told apart from the other addOrder actions only
     * by its controller.
     */
    public static final String getMsGoodsInfo = "Mall&c=Ms&a=getMsGoodsInfo";        //重量单详情
    public static final String getMsGoods = "Mall&c=Ms&a=getMsGoods";        //重量单列表
    public static final String addMsOrder = "Mall&c=Ms&a=addOrder";        //重量新增订单
    public static final String addMsQuasiOrder = "Mall&c=Ms&a=addQuasiOrder";        //重量单预下单
    public static final String getMsPrePayInfo = "Mall&c=Ms&a=getPrePayInfo";        //重量单获取预下单信息
    public static final String getMsGoodsTop = "Mall&c=Ms&a=getMsGoodsTop";        //重量单优惠顶部
    public static final String getSellerMsOrder = "Mall&c=Ms&a=getSellerMsOrder";        //超市重量单列表
    /**
     * Two Mall Order review actions.
     */
    public static final String reviewsDelivery = "Mall&c=Order&a=reviewsDelivery";        //修改配送方式
    public static final String reviewsOrder = "Mall&c=Order&a=reviewsOrder";        //修改打印小票
    public static final String setMenuSort = "Mall&c=Admin&a=setMenuSort";        //修改菜单排序
    public static final String setMenuRename = "Mall&c=Admin&a=setMenuRename";        //修改菜单名字
    /**
     * Seller-side Pt listings.
     */
    public static final String getSellerPtGroup = "Mall&c=Pt&a=getSellerPtGroup";        //拼团接单列表
    public static final String getSellerPtSinleOrder = "Mall&c=Pt&a=getSellerPtSinleOrder";        //拼团根据时间获取订单列表
    public static final String getSellerPtOrderByGroupId = "Mall&c=Pt&a=getSellerPtOrderByGroupId";        //拼团获取订单列表
    public static final String setMeunOnline = "Mall&c=Admin&a=setMeunOnline";        //菜单是否上下架
    /**
     * Seller settings on Mall Admin, including a get and set pair for business time.
     */
    public static final String setSellerAuto = "Mall&c=Admin&a=setSellerAuto";
    public static final String setSellerSelfExtraction = "Mall&c=Admin&a=setSellerSelfExtraction";
    public static final String getBusinessTime = "Mall&c=Admin&a=getBusinessTime";
    public static final String setBusinessTime = "Mall&c=Admin&a=setBusinessTime";
    public static final String updateInfo = "Mall&c=Admin&a=updateInfo";
    public static final String canGiveupStatus = "Api&c=AppInteract&a=canGiveupStatus";        //获取系统设置放弃订单开关

    public static final String setSellerState = "Mall&c=Admin&a=setSellerState";
    public static final String getOrderFlow = "Mall&c=Admin&a=getOrderFlow";    //送餐单量流转统计
    /**
     * applyCancelOrder goes to Mall Order, while applyCancelPtOrder goes to Mall Pt.
     */
    public static final String applyCancelOrder = "Mall&c=Order&a=applyCancelOrder";    //取消订单
    public static final String getSellerCoupon = "Mall&c=Coupon&a=getSellerCoupon";    //查询指定商家优惠券
    public static final String userWhetherGetCouponInShop = "Mall&c=Coupon&a=userWhetherGetCouponInShop";    //领取优惠券
    public static final String getServerNoIdentityList = "Api&c=Server&a=getServerNoIdentityList"; //获取服务无身份项目列表

    /**
     * Two Server list fragments; the _transfer variant is a separate action.
     */
    public static final String getServerList = "Api&c=Server&a=getServerList";        //获取服务项目列表
    public static final String getServerList_transfer = "Api&c=Server&a=getServerList_transfer";        //获取服务项目列表
    /**
     * Api Coupon fragments. shareCoupon2 uses the Api module, while shareCoupon further down uses
     * Mall Coupon with the same action name.
     */
    public static final String getCouponList = "Api&c=Coupon&a=getCouponList";        //获取优惠券列表
    public static final String getCoupon = "Api&c=Coupon&a=getCoupon";
    public static final String getNewSystemCouponList = "Api&c=Coupon&a=getNewSystemCouponList";
    public static final String shareCoupon2 = "Api&c=Coupon&a=shareCoupon";

    /**
     * UserRider controller fragments; UserRider + "getTodayRank" equals getTodayRank.
     */
    public static final String getCityAssessment = "Api&c=UserRider&a=getCityAssessment"; //城市考核横评
    public static final String getTodayRank = "Api&c=UserRider&a=getTodayRank"; //排名
    public static final String riderAssessment = "Api&c=UserRider&a=riderAssessment";
    public static final String addBlackListUser = "Api&c=UserRider&a=addBlackListUser";
    public static final String deleteBlackListUser = "Api&c=UserRider&a=deleteBlackListUser";
    public static final String userBlackList = "Api&c=UserRider&a=userBlackList";
    public static final String needCheckRiderClothes = "Api&c=UserRider&a=needCheckRiderClothes";
    public static final String checkRiderClothesCount = "Api&c=UserRider&a=checkRiderClothesCount";
    public static final String checkRiderClothesList = "Api&c=UserRider&a=checkRiderClothesList";
    public static final String uploadRiderClothes = "Api&c=UserRider&a=uploadRiderClothes";
    public static final String judgeTheAnswer = "Api&c=UserRider&a=judgeTheAnswer";
    public static final String recordExamResults = "Api&c=UserRider&a=recordExamResults";
    public static final String getRewardPrepayInfo = "Api&c=Finance&a=getRewardPrepayInfo";
    /**
     * Full share pages ending in "id=". They are counterparts of the dlm_ share addresses on a
     * different host, and nothing here chooses between the two sets.
     */
    public static final String getRunnerShareUrl = "http://www.errand.example/index.php?m=Home&c=Code&a=showQR_runner_share&v=release&id=";
    public static final String getUserShareUrl = "http://www.errand.example/index.php?m=Home&c=Code&a=showQR_share&v=release&id=";
    /**
     * More My actions; addOrder_way sits on the same controller as the other addOrder variants.
     */
    public static final String addOrder_way = "Api&c=My&a=addOrder_way";       //跑腿的送餐-多
    public static final String addPriceOrder = "Api&c=My&a=addPriceOrder";

    /**
     * Common pricing actions.
     */
    public static final String getIwantdoPrice = "Api&c=Common&a=getIwantdoPrice";//三件商品价格
    public static final String getPriceByPen = "Api&c=Common&a=getPriceByPen";//电子规价格

    /**
     * ForHere controller fragments, the same controller that TSfinishOrder uses.
     */
    public static final String getTangshiOrderList = "Mall&c=ForHere&a=getTangshiOrderList";//打印小票记录
    public static final String getTangshiOrderInfo = "Mall&c=ForHere&a=getTangshiOrderInfo";
    public static final String PrintSellerForHereOrder = "Mall&c=ForHere&a=PrintSellerForHereOrder";


    public static final String getUserLocation = "Api&c=Server&a=getUserLocation";//获取用户实时位置

    public static final String getPrivateNumber = "Api&c=AppInteract&a=getPrivateNumber";
    public static final String getAddGoodsPrice = "Api&c=Order&a=getAddGoodsPrice";//是否增加预下单采购费
    public static final String askAddGoodsPrice = "Api&c=Order&a=askAddGoodsPrice";//是否增加预下单采购费

    /**
     * User controller actions for freight identity and insurance submission.
     */
    public static final String getFreightIdentity = "Api&c=User&a=getFreightIdentity";//是否是虚拟车队成员
    public static final String applyInsurance = "Api&c=User&a=applyInsurance";//提交投保信息
    public static final String getAppraiseList = "Api&c=Order&a=getAppraiseList";//获取跑腿员评价标签
    public static final String getAppraiseListForUser = "Api&c=Order&a=getAppraiseListForUser";//获取用户评价标签
    public static final String payOrder = "Api&c=My&a=payOrder";
    public static final String getOrderPrepayInfo = "Api&c=My&a=getOrderPrepayInfo";
    public static final String identifyingText = "Api&c=Common&a=identifyingText";//文本识别
    public static final String getGoods2 = "Mall&c=Seller&a=getUnionData&keys=seller_menu";//获取商家商品
    public static final String getUserCouponList = "Mall&c=Coupon&a=getUserCouponList";        //获取优惠券列表
    /**
     * Starts with the Home module and ends with an empty id parameter, so it goes after a "?m="
     * base and a coupon id is then appended.
     */
    public static final String getCouponShareUrl = "Home&c=AppShare&a=getCoupon&id=";        //获取 优惠券分享链接

    public static final String getConsigneeList = "Api&c=Order&a=getConsigneeList";//获取收货点列表

    public static final String getUserSort = "Api&c=User&a=getUserSort";//获取跑腿员等级

    /**
     * Enterprise account fragments on Api User.
     */
    public static final String addEnterpriseSub = "Api&c=User&a=addEnterpriseSub";
    public static final String getEnterpriseInfo = "Api&c=User&a=getEnterpriseInfo";
    public static final String deleteEnterpriseSub = "Api&c=User&a=deleteEnterpriseSub";
    public static final String dissolveEnterpriseUser = "Api&c=User&a=dissolveEnterpriseUser";
    public static final String applyEnterpriseUser = "Api&c=User&a=applyEnterpriseUser";
    public static final String enterpriseSubList = "Api&c=User&a=enterpriseSubList";
    public static final String enterpriseRef = "Api&c=User&a=enterpriseRef";
    public static final String setEnterpriseRef = "Api&c=User&a=setEnterpriseRef";
    /**
     * Mall module actions for a seller's license picture and union password.
     */
    public static final String getLicensePic = "Mall&c=Seller&a=getLicensePic"; //商家保存证件照片
    public static final String setUnionPassword = "Mall&c=Admin&a=setUnionPassword"; //联盟商家设置密码

    public static final String getHeatMap = "Api&c=AppInteract&a=getHeatMap"; //获取热力图
    /**
     * Mall Coupon management. couponList and quanList carry the same value, so either name sends
     * the same request.
     */
    public static final String getShareUserList = "Mall&c=Coupon&a=getShareUserList"; //获取优惠券分享记录
    public static final String couponList = "Mall&c=Coupon&a=couponList"; //优惠券管理列表
    public static final String quanList = "Mall&c=Coupon&a=couponList";
    public static final String shareCoupon = "Mall&c=Coupon&a=shareCoupon";
    public static final String autoGetCityuserCoupon = "Mall&c=Coupon&a=autoGetCityuserCoupon";//无忧券
    public static final String addCoupon = "Mall&c=Coupon&a=addCoupon"; //商家优惠券新增修改
    public static final String deleteCoupon = "Mall&c=Coupon&a=deleteCoupon";//删除优惠券
    public static final String getUserCouponListAll = "Mall&c=Coupon&a=getUserCouponListAll";//获取无忧券等优惠券

    public static final String getUserShare = "Api&c=AppInteract&a=getUserShare";

    /**
     * Complaint controller fragments, each the Complaint prefix plus an action name.
     */
    public static final String addComplaintByRunnerPickup = "Api&c=Complaint&a=addComplaintByRunnerPickup";

    public static final String addComplaint = "Api&c=Complaint&a=addComplaint";
    public static final String getComplaint = "Api&c=Complaint&a=getComplaint";
    public static final String addComplaintByRunner = "Api&c=Complaint&a=addComplaintByRunner";
    public static final String getComplaintByRunner = "Api&c=Complaint&a=getComplaintByRunner";
    public static final String getComplaintInfoByOrder = "Api&c=Complaint&a=getComplaintInfoByOrder";

    /**
     * Message controller fragments for listing, detail, reading and deleting.
     */
    public static final String getMessage = "Api&c=Message&a=getMessage";
    public static final String getMessageInfo = "Api&c=Message&a=getMessageInfo";
    public static final String readMessage = "Api&c=Message&a=readMessage";
    public static final String deleteMessage = "Api&c=Message&a=deleteMessage";

    /**
     * Salesman controller fragments.
     */
    public static final String developList = "Api&c=Salesman&a=developList";
    public static final String developUserOrders = "Api&c=Salesman&a=developUserOrders";
    public static final String setTeamMemberRate = "Api&c=Salesman&a=setTeamMemberRate";

    /**
     * DlmWallet fragments, each equal to Wallet plus its action.
     */
    public static final String createWallet = "Api&c=DlmWallet&a=createWallet";
    public static final String getWalletList = "Api&c=DlmWallet&a=getWalletList";
    public static final String coinRecords = "Api&c=DlmWallet&a=coinRecords";
    public static final String coinTransfer = "Api&c=DlmWallet&a=coinTransfer";
    public static final String dlscRecords = "Api&c=DlmWallet&a=dlscRecords";
    public static final String dlscTransfer = "Api&c=DlmWallet&a=dlscTransfer";
    public static final String exchangeDone = "Api&c=DlmWallet&a=exchangeDone";
    public static final String exchangeList = "Api&c=DlmWallet&a=exchangeList";
    public static final String marketAddOrder = "Api&c=DlmWallet&a=marketAddOrder";
    public static final String marketCancel = "Api&c=DlmWallet&a=marketCancel";
    public static final String marketCoinBuy = "Api&c=DlmWallet&a=marketCoinBuy";
    public static final String marketList = "Api&c=DlmWallet&a=marketList";
    public static final String marketMyBuyList = "Api&c=DlmWallet&a=marketMyBuyList";
    public static final String marketMyList = "Api&c=DlmWallet&a=marketMyList";
    /**
     * Market statistics queries on the same controller, differing only in action.
     */
    public static final String queryLastWeekMarketStatistics = "Api&c=DlmWallet&a=queryLastWeekMarketStatistics";
    public static final String queryListMarketStatisticsByDay = "Api&c=DlmWallet&a=queryListMarketStatisticsByDay";
    public static final String queryListMarketStatisticsByTime = "Api&c=DlmWallet&a=queryListMarketStatisticsByTime";
    public static final String queryMarketStatistics = "Api&c=DlmWallet&a=queryMarketStatistics";



    //常用数据
    public static final String SellerOrders = "Mall&c=Admin&a=SellerOrders";
    /**
     * The action is orderInfoNew, not orderInfo.
     */
    public static final String orderInfo = "Mall&c=Admin&a=orderInfoNew";
    /**
     * The action is Reply, with a capital R.
     */
    public static final String reply = "Mall&c=Admin&a=Reply";

    /**
     * The currency sign followed by a tab character.
     */
    public static final String RMB = "¥\t";
    /**
     * Mutable tip texts, one for each order kind. Reassigning one changes it for every later
     * reader.
     */
    public static String type_send_tip = "全城快至一小时";
    public static String type_shunlu_tip = "5小时内送达";
    public static String type_today_tip = "当日15点前下单,";
    public static String type_jisu_tip = "急件快至30分钟，超时赔付";

    /**
     * Titles returned by getOrderTitle. Since they are not final, reassigning one changes what
     * getOrderTitle returns from then on.
     */
    public static String title_send = "代送";
    public static String title_get = "代取";
    public static String title_pic = "图片下单";
    public static String title_more = "代送-多";
    public static String title_jisu = "急速达";
    public static String title_buy = "代买";
    public static String title_ban = "万能帮";
    public static String shunludan = "5小时内送达";
    public static String title_shun = "顺路单";
    public static String title_shun_more = "顺路-多";
    public static String title_today = "当日达";
    public static String title_lhbj = "拉货搬家";
    public static String title_sanjian = "跨城-散件";
    public static String title_zhengche = "跨城-整车";
    public static String title_zhuan = "智能下单(专)";
    /**
     * Footer texts for a list that can or cannot load more.
     */
    public static String have_data = "往上拉加载更多";
    public static String no_data = "没有更多数据了";
    /**
     * Times kept as "HH:mm" text. Comparing two of them with compareTo orders them correctly only
     * because both use two-digit hours: "11:00" < "15:00" < "23:00".
     */
    public static String separate_time = "15:00";//分离时间
    public static String today_need_finish_time = "23:00";//当日达限制送达时间
    public static String tomorrow_need_finish_time = "11:00";//当日达限制送达时间
    /**
     * The support number returned by getKefuPhone when isDLM() is false.
     */
    public static final String kefuPhone = "4000000002";
    /**
     * The value spells the field name.
     */
    public static String quan_type = "quan_type";
    public static final String sort = "sort";
    /**
     * Role strings consignee and release.
     */
    public static final String role_consignee = "consignee";
    public static final String role_release = "release";

    /**
     * "-1" has no label in getOrderStateName, so it yields an empty label.
     */
    public static String order_state_all = "-1";
    /**
     * The value 12 equals order_type_pic and type_pic numerically, but this field sits apart from
     * the pic_type_ block below.
     */
    public static final int pic_type_buy = 12;

    /**
     * Order state codes kept as text. The sequence skips "12", so getOrderStateName returns an
     * empty label for it. These codes form a scheme separate from ShopOrder_State_*.
     */
    public static String order_state_release = "1";       //已发布
    public static String order_state_nopay = "2";         //待付款
    public static String order_state_yescancel = "3";     //已取消
    public static String order_state_nopickup = "4";      //待取货
    public static String order_state_yesornogiveup = "5"; //待同意放弃
    public static String order_state_backingmoney = "6";  //退款中
    public static String order_state_bakcedmoney = "7";   //已退款
    public static String order_state_doing = "8";         //进行中
    public static String order_state_askfinish = "9";     //待确认
    public static String order_state_pingjia = "10";      //待评价
    public static String order_state_finish = "11";       //已完成
    public static String order_state_timeover = "13";     //已过期
    public static String order_state_complainting = "14";     //投诉中
    public static String order_state_complainted = "15";     //投诉完成

    //订单类型
    public static String order_type_all = "-1";
    /**
     * Order type codes kept as text and compared with equals in getOrderTitle. The numbering is
     * not in order: zhuan is "10", zhengche "14" and sanjian "15".
     */
    public static String order_type_send = "0";       //代送
    public static String order_type_buy = "1";        //代买
    public static String order_type_ban = "4";        //万能帮
    public static String order_type_shun = "5";       //顺路
    public static String order_type_today = "6";      //当日达
    public static String order_type_jisu = "7";       //急速达
    public static String order_type_pic = "12";       //图片下单
    public static String order_type_zhuan = "10";     //智能下单(专)
    public static String order_type_lhbj = "13";      //拉货搬家
    public static String order_type_sanjian = "15";      //跨城散件
    public static String order_type_zhengche = "14";      //跨城整车
    /**
     * Six state codes: "-1" (order_state_all), then doing, askfinish, yesornogiveup, pingjia and
     * finish, in that order. The array is public, and any caller can overwrite its elements.
     */
    public static String[] states = {"-1", "8", "9", "5", "10", "11"};

    /**
     * 60,000 milliseconds; the field is not final, so its value can be changed.
     */
    public static int oneMinute = 1000 * 60;

    //图片上传类型
    public final static int pic_type_myhead = 1;             //我的头像
    /**
     * Picture upload type codes. 12 is pic_type_buy above, and 100 for mall refund pictures lies
     * far outside the run from 1 to 16.
     */
    public final static int pic_type_runnerrenzheng = 2;     //跑腿员认证
    public final static int pic_type_voice = 3;     //语音
    public final static int pic_type_other = 4;     //其他
    public final static int pic_type_tousu = 5;     //投诉
    public final static int pic_type_shoprenzheng = 6;  //商家认证
    public final static int pic_type_goldrenzheng = 7;

    public final static int pic_type_orderpic = 8;  //订单图片
    public final static int pic_type_qiye = 9;  //企业
    public final static int pic_type_getgoods = 10;  //取货图片
    public final static int pic_type_complaint = 11;

    public final static int pic_type_mallordercancel = 100;  //图片 商城订单 申请退款
    public final static int pic_type_zzcheck = 14;


    public final static int pic_type_driverrenzheng = 13;  //驾驶证认证图片
    public final static int pic_type_orderfinish = 16;  //订单完成图片


    /**
     * Int type codes that form a scheme separate from the order_type_ strings. type_shun is 3
     * while order_type_shun is "5", and type_jisu is 5 while order_type_jisu is "7", so the two
     * schemes must not be mixed.
     */
    public static int type_send = 0;       //代送
    public static int type_get = 1;        //代取
    public static int type_lhbj = 2;        //拉货搬家
    public static int type_shun = 3;        //顺路
    public static int type_today = 4;       //当日达
    public static int type_jisu = 5;          //急速达
    public static int type_pic = 12;          //图片下单

    /**
     * Maps a car name to a code by substring, testing the names in order and stopping at the first
     * match; GetCarName turns the code back into the name. A name with no match, or an empty one,
     * gives 0, the same code as the first name, so an unknown name cannot be told apart. A null
     * name throws NullPointerException.
     */
    public static int GetCarType(String carname) {
        int caryype = 0;
        // This is a substring test, so a longer label that contains a name also matches; a label
        // with text before the middle-van name still gives 3.
        if (carname.contains("小货车")) {
            caryype = 0;
        } else if (carname.contains("中货车")) {
            caryype = 1;
        } else if (carname.contains("小面包车")) {
            caryype = 2;
        } else if (carname.contains("中面包车")) {
            caryype = 3;
        } else if (carname.contains("三轮车")) {
            caryype = 4;
        }
        return caryype;
    }

    /**
     * The inverse of GetCarType for 0 to 4; any other code, negatives included, leaves the empty
     * string. Round trip: GetCarName(GetCarType("三轮车")) gives "三轮车".
     */
    public static String GetCarName(int Cartype) {
        String carname = "";
        if (Cartype == 0) {
            carname = "小货车";
        } else if (Cartype == 1) {
            carname = "中货车";
        } else if (Cartype == 2) {
            carname = "小面包车";
        } else if (Cartype == 3) {
            carname = "中面包车";
        } else if (Cartype == 4) {
            carname = "三轮车";
        }
        return carname;
    }

    /**
     * Picks the display title for an order type code and, when view is not null, sets the matching
     * background drawable on it. num matters only for types "0" and "5", where a value above 1
     * selects the multi title. A type that matches no branch returns title_send and leaves the
     * view untouched. A null type throws.
     */
    public static String getOrderTitle(String type, TextView view, int num, String cancel_user_id) {
        // The default title, kept when type matches no branch.
        String title = title_send;

        if (type.equals(order_type_send)) {
            if (view != null) {
                view.setBackgroundResource(R.drawable.order_type_send);//代送
            }
            // For example, type "0" with num 2 and an empty cancel_user_id returns title_more.
            if (num > 1) {
                title = title_more;
            }
            // This check runs after the num test, so it overrides it. Type "0" with num 3 and
            // cancel_user_id "1" returns title_get with the get background, which replaces the
            // send background set above. A null or empty value skips this check, and any value
            // other than "1" keeps the earlier title.
            if (!TextUtils.isEmpty(cancel_user_id)) {  //帮取单
                if (cancel_user_id.equals("1")) {
                    title = title_get;      //帮取单
                    if (view != null) {
                        view.setBackgroundResource(R.drawable.order_type_get);
                    }
                }
            }
        } else if (type.equals(order_type_pic)) {
            // Type "12" gets a fixed title. num and cancel_user_id are ignored for every type
            // except "0" and "5".
            title = title_pic;            //图片下单
            if (view != null) {
                view.setBackgroundResource(R.drawable.order_type_pic);
            }
        } else if (type.equals(order_type_jisu)) {
            title = title_jisu;          //急速达
            if (view != null) {
                view.setBackgroundResource(R.drawable.order_type_jisu);
            }
        } else if (type.equals(order_type_buy)) {  //代买
            title = title_buy;
            if (view != null) {
                view.setBackgroundResource(R.drawable.order_type_buy);
            }
        } else if (type.equals(order_type_ban)) {  //万能帮
            title = title_ban;
            if (view != null) {
                view.setBackgroundResource(R.drawable.order_type_ban);
            }
        } else if (type.equals(order_type_shun)) {  //顺路单
            title = title_shun;
            // Type "5" with num 2 gives title_shun_more; num 1 or less keeps title_shun.
            if (num > 1) {
                title = title_shun_more;          //顺路多单
            }
            if (view != null) {
                view.setBackgroundResource(R.drawable.order_type_shun);
            }
        } else if (type.equals(order_type_today)) {  //当日达
            title = title_today;
            if (view != null) {
                view.setBackgroundResource(R.drawable.order_type_today);
            }
        } else if (type.equals(order_type_zhuan)) {  //智能下单
            title = title_zhuan;
            if (view != null) {
                view.setBackgroundResource(R.drawable.order_type_zhuan);
            }
        } else if (type.equals(order_type_lhbj)) {  //拉货搬家
            title = title_lhbj;
            if (view != null) {
                view.setBackgroundResource(R.drawable.order_type_lhbj);
            }
        } else if (type.equals(order_type_sanjian)) {  //跨城散件
            title = title_sanjian;
            if (view != null) {
                // The cross-city types have no drawables of their own: "15" reuses the jisu
                // background, and "14" below reuses the lhbj one.
                view.setBackgroundResource(R.drawable.order_type_jisu);
            }
        } else if (type.equals(order_type_zhengche)) {  //跨城整车
            title = title_zhengche;
            if (view != null) {
                view.setBackgroundResource(R.drawable.order_type_lhbj);
            }
        }
        // The title is returned whether or not a view was given, so a caller may pass null just to
        // get the text.
        return title;
    }

    /**
     * Maps an order state code to its label by exact equals. An unlisted code such as "12", or
     * order_state_all "-1", returns an empty label, and a null state throws. Branch order does not
     * matter because every code is distinct.
     */
    public static String getOrderStateName(String state) {
        String name = "";
        if (state.equals(order_state_release)) {
            name = "已发布";
        } else if (state.equals(order_state_nopay)) {
            name = "待付款";
        } else if (state.equals(order_state_yescancel)) {
            name = "已取消";
        } else if (state.equals(order_state_nopickup)) {
            name = "待取货";
        } else if (state.equals(order_state_yesornogiveup)) {
            name = "待同意放弃";
        } else if (state.equals(order_state_bakcedmoney)) {
            name = "已退款";
        } else if (state.equals(order_state_doing)) {
            name = "进行中";
        } else if (state.equals(order_state_askfinish)) {
            name = "待确认";
        } else if (state.equals(order_state_pingjia)) {
            name = "待评价";
        } else if (state.equals(order_state_finish)) {
            name = "已完成";
        } else if (state.equals(order_state_backingmoney)) {
            name = "退款中";
        } else if (state.equals(order_state_timeover)) {
            name = "已过期";
        } else if (state.equals(order_state_complainting)) {
            name = "投诉中";
        } else if (state.equals(order_state_complainted)) {
            name = "投诉完成";
        }
        return name;
    }

    /**
     * Reads the saved identity state through SharedUtil and maps "0" to "3" to labels; any other
     * stored value gives an empty label. If getString returns null, equals throws.
     */
    public static String getIdentity_state() {
        String name = "";
        // The key is the literal "identity_state"; this method only reads it and never writes it.
        String identity_state = SharedUtil.getString("identity_state");
        if (identity_state.equals("0")) {
            name = "未申请跑腿";
        } else if (identity_state.equals("1")) {
            name = "正在审核中";
        } else if (identity_state.equals("2")) {
            name = "审核未通过";
        } else if (identity_state.equals("3")) {
            name = "已认证";
        }
        return name;
    }

    /**
     * Opens the dialer pre-filled with phone. ACTION_DIAL shows the number without placing the
     * call, so no call permission is needed. A null or empty phone shows an error toast instead.
     */
    public static void callphone(Activity context, String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // Hyphens are dropped and underscores become commas, so "400-111_22" becomes
            // "400111,22" and gives the URI tel:400111,22.
            phone = phone.replace("-", "").replace("_", ",");
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            // Without a handling activity, startActivity would throw ActivityNotFoundException, so
            // the intent is sent only when some app resolves it. Otherwise the call does nothing
            // and shows no message.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } else {
            XToast.error(context, "电话号码为空").show();
        }
    }

    /**
     * Chooses the support number by app host: dlm_kefuPhone when isDLM() is true, otherwise
     * kefuPhone.
     */
    public static String getKefuPhone() {
        return isDLM() ? dlm_kefuPhone : kefuPhone;
    }

    /**
     * True only when ActivityUtil.getAppLastName() returns exactly one of two host names. The
     * comparison is case-sensitive, and a null result throws. The names tested here and in isTCD,
     * isJEC, isIPTUser and isIPTMall are all distinct, so for one return value at most one of
     * these checks is true.
     */
    public static boolean isDLM() {
        String host = ActivityUtil.getAppLastName();
        if (host.equals("tcddriver")) {
            return true;
        } else if (host.equals("ipaotuidlm")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The same exact-match test, against two other host names.
     */
    public static boolean isTCD() {
        String host = ActivityUtil.getAppLastName();
        if (host.equals("ipaotuitcd")) {
            return true;
        } else if (host.equals("ipttcddriver")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The same exact-match test, against two further host names.
     */
    public static boolean isJEC() {
        String host = ActivityUtil.getAppLastName();
        if (ActivityUtil.getAppLastName().equals("jgb")) {
            return true;
        } else if (ActivityUtil.getAppLastName().equals("jecdriver")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A single-name test. "ipaotuimall" does not match here because equals needs the whole string,
     * so isIPTUser and isIPTMall are never both true.
     */
    public static boolean isIPTUser() {
        String host = ActivityUtil.getAppLastName();
        if (host.equals("ipaotui")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for the exact host "ipaotuimall".
     */
    public static boolean isIPTMall() {
        String host = ActivityUtil.getAppLastName();
        if (host.equals("ipaotuimall")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps a mall order state "1" to "8" to its label; ShopOrder_State_all "0" and any other value
     * give "". A null state throws.
     */
    public static String getShopOrderStateTitle(String ooutorder_state) {
        // The constants compared below are declared after this method. That is legal because
        // static members are visible throughout the class.
        String title = "";
        // The comparison uses equals on the state, and the same code text means something else in
        // order_state_*: "3" is 已取消 through getOrderStateName but 进行中 here.
        if (ooutorder_state.equals(ShopOrder_State_noPay)) {
            title = "待支付";
        } else if (ooutorder_state.equals(ShopOrder_State_yesPay)) {
            title = "已支付";
        } else if (ooutorder_state.equals(ShopOrder_State_going)) {
            title = "进行中";
        } else if (ooutorder_state.equals(ShopOrder_State_finish)) {
            title = "已完成";
        } else if (ooutorder_state.equals(ShopOrder_State_canceled)) {
            title = "已取消";
        } else if (ooutorder_state.equals(ShopOrder_State_backingMoney)) {
            title = "退款中";
        } else if (ooutorder_state.equals(ShopOrder_State_backedMoney)) {
            title = "已退款";
        } else if (ooutorder_state.equals(ShopOrder_State_giveup)) {
            title = "申请退款中";
        }
        return title;
    }

    /**
     * Mall order states, a scheme separate from order_state_*. "0" stands for all and has no label
     * in getShopOrderStateTitle.
     */
    public static final String ShopOrder_State_all = "0";
    public static final String ShopOrder_State_noPay = "1";//待支付
    public static final String ShopOrder_State_yesPay = "2";
    public static final String ShopOrder_State_going = "3";//进行中
    public static final String ShopOrder_State_finish = "4";
    public static final String ShopOrder_State_canceled = "5";
    public static final String ShopOrder_State_backingMoney = "6";//退款中
    public static final String ShopOrder_State_backedMoney = "7";
    public static final String ShopOrder_State_giveup = "8";     //申请退款

    /**
     * Despite the name, it returns an SSLContext rather than a socket factory; callers get a
     * factory from its getSocketFactory(). Null key managers mean no client certificate is
     * presented. Any exception, such as a missing TLS algorithm, makes it return null, so callers
     * must check the result before use.
     */
    public static SSLContext genSSLSocketFactory() {
        try {
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            // Default trust managers: server certificates are checked against the system CAs
            sslcontext.init(null, null, new SecureRandom());
            return sslcontext;
        } catch (Exception e) {
            // The exception is swallowed, so the null return is the only sign of failure.
            return null;
        }
    }


}
