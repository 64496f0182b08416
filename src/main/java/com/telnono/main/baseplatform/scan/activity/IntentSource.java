package com.telnono.main.baseplatform.scan.activity;

/**
 * 根据相关来源区分。
 */
enum IntentSource {

  /**
   * Package-private; only code in the activity package can refer to these sources.
   */
  NATIVE_APP_INTENT,  // 通过参数配置的app intent
  PRODUCT_SEARCH_LINK,  // 链接产生此扫描
  ZXING_LINK,  // 链接产生此扫描
  NONE  // 不存在

}
