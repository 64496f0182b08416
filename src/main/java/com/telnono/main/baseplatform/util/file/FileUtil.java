package com.telnono.main.baseplatform.util.file;

public class FileUtil {

}
