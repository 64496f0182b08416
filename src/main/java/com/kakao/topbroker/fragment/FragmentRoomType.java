/*
 * Displays a list of RoomType entries, passed in at creation, in a grid, and opens
 * ActivityImagePage for a tapped cell. newInstance stores the list as a serializable argument, and
 * onCreate reads it back. initData hands the list to the adapter and shows a placeholder when it
 * is missing or empty.
 */
package com.kakao.topbroker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.kakao.topbroker.activity.ActivityImagePage;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.RoomTypeAdapter;
import com.kakao.topbroker.vo.RoomType;
import com.kakao.topbroker.widget.CustGridView;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;

import java.io.Serializable;
import java.util.List;

/**
 * 户型图
 */
public class FragmentRoomType extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String ROOMTYPE="room_type";
    private CustGridView roomTypeGv;
    private List<RoomType> roomTypeList;
    private LoadingLayout loadingLayout;
    //无数据
    private int defaultMsg = R.string.load_null;
    private int defaultImg = R.drawable.ico_null_message;

    /**
     * The list is cast to Serializable, so it must be a serializable implementation such as
     * ArrayList, or the cast throws ClassCastException.
     */
    public static FragmentRoomType newInstance(List<RoomType> list) {
        Bundle args = new Bundle();
        FragmentRoomType fragment = new FragmentRoomType();
        args.putSerializable(ROOMTYPE, (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null)
            roomTypeList = (List<RoomType>) args.getSerializable(ROOMTYPE);
    }

    @Override
    public int loadView() {
        return R.layout.fragment_room_type;
    }

    @Override
    public void initView(View view) {
        roomTypeGv=(CustGridView)view.findViewById(R.id.roomTypeGv);
        loadingLayout=(LoadingLayout)view.findViewById(R.id.loadLayout);
    }

    @Override
    public void setListener() {
        roomTypeGv.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        RoomTypeAdapter roomTypeAdapter=new RoomTypeAdapter(context, handler);
        roomTypeAdapter.clearTo(roomTypeList);
        roomTypeGv.setAdapter(roomTypeAdapter);
        // A null or empty list makes loadingLayout visible with the defaultImg and defaultMsg
        // values.
        if (roomTypeList==null||roomTypeList.size()<=0){
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.setDefault(defaultImg, defaultMsg);
        }
    }

    @Override
    public void onReceive(BaseResponse result) {
        result.getCmd();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position is sent as "id", along with the whole list under "detail".
        Intent intent=new Intent();
        intent.setClass(context, ActivityImagePage.class);
        intent.putExtra("id",position);
        intent.putExtra("detail", (Serializable)roomTypeList);
        startActivity(intent);

    }
}
