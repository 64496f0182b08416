/*
 * Names a screen by class name and module, with a list of extras, each a type, key and value held
 * as strings. Nothing here converts a value to the type its type field names, and every field is
 * read-only.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;
import java.util.List;

public class NativeActivityData implements Serializable {
    private String className;
    private String module;
    private List<ExtrasBean> extras;

    public String getClassName() {
        return className;
    }

    public String getModule() {
        return module;
    }

    public List<ExtrasBean> getExtras() {
        return extras;
    }

    public static class ExtrasBean implements Serializable {
        private String type;
        private String key;
        private String value;

        public String getType() {
            return type;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
