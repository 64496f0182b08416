package com.telnono.main.baseplatform.enums;

public enum Role {
    ;

}
