package com.telnono.main.baseplatform.mediapicker;

public class MediaItem {

}
