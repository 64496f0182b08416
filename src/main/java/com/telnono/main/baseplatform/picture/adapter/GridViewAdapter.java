package com.telnono.main.baseplatform.picture.adapter;

public class GridViewAdapter {
    public interface IOnItemCheckedListener {}
}
