package com.telnono.main.baseplatform.picture.vo;

public class MediaModel {

}
