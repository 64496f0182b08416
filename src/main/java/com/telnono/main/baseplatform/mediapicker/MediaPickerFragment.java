package com.telnono.main.baseplatform.mediapicker;

public class MediaPickerFragment extends android.support.v4.app.Fragment {
    public interface OnMediaSelected {}
}
