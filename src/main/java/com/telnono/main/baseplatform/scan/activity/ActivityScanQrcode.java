package com.telnono.main.baseplatform.scan.activity;

public abstract class ActivityScanQrcode extends android.app.Activity {

}
