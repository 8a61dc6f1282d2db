/*
 * Push notification service with no code of its own; all behavior comes from
 * MyUmengNotificationService.
 */
package com.fenvobex.iptdriver.push;

import com.fenvobex.commonrunner.service.MyUmengNotificationService;

public class UmengNotificationService extends MyUmengNotificationService {

}
