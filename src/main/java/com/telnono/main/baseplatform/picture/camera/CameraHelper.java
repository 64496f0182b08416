package com.telnono.main.baseplatform.picture.camera;

public class CameraHelper {

}
