package com.telnono.main.baseplatform.scan;

public class ScanResult {

}
