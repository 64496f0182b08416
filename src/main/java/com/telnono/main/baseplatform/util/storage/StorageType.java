package com.telnono.main.baseplatform.util.storage;

public enum StorageType {
    ;

}
