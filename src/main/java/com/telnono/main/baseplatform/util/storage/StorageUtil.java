package com.telnono.main.baseplatform.util.storage;

public class StorageUtil {

}
