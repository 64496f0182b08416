package com.telnono.main.baseplatform.picture.adapter;

public class PhotoListAdapter {

}
