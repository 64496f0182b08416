/*
 * Lets the user pick counts of rooms, halls and toilets from three string-array grids in one pop
 * and returns them as numbers. Each grid has its own adapter with a single-selection list. Its
 * click handler keeps a matching count field in step: the 1-based position of the chosen string,
 * or 0 when nothing is chosen. Commit hands the three counts to the listener, and setSelectedNums
 * goes the other way, turning counts back into highlighted cells.
 */
package com.kakao.topbroker.support.pop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.util.Arrays;
import java.util.List;

public class RoomNumPop extends BasePopWindow implements View.OnClickListener
{
    public interface OnClickListener
    {
        /**
         * Each argument is a 1-based count, or 0 for no choice; room is never 0 here because
         * commit blocks that case.
         */
        void onRoomNumSelected(int room, int hall, int toilet);
    }

    private RecyclerView roomNumView;
    private RecyclerView hallNumView;
    private RecyclerView toiletNumView;
    private PopCommonAdapter roomNumAdapter;
    private PopCommonAdapter hallNumAdapter;
    private PopCommonAdapter toiletNumAdapter;
    private List<String> roomNumList;
    private List<String> hallNumList;
    private List<String> toiletNumList;
    private OnClickListener clickListener;
    private TextView commitView;
    private TextView closeView;
    private TextView titleView;
    private View rootView;
    /**
     * Each count is the tapped item's position plus one, which leaves 0 free to mean no choice.
     */
    private int roomNum;
    private int hallNum;
    private int toiletNum;

    public RoomNumPop(Context context, OnClickListener listener)
    {
        super(context);
        clickListener = listener;
    }

    @Override
    protected View getConView(Context context)
    {
        rootView = LayoutInflater.from(context).inflate(R.layout.common_room_type_pop, null);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        closeView = (TextView) rootView.findViewById(R.id.tv_close);
        commitView = (TextView) rootView.findViewById(R.id.tv_commit);
        roomNumView = (RecyclerView) rootView.findViewById(R.id.recycle_view_1);
        hallNumView = (RecyclerView) rootView.findViewById(R.id.recycle_view_2);
        toiletNumView = (RecyclerView) rootView.findViewById(R.id.recycle_view_3);

        // The click listener is attached before the list is loaded. It reads roomNumList only when
        // a cell is tapped, and by then the list below has been set.
        roomNumAdapter = new PopCommonAdapter(context);
        new RecyclerBuild(roomNumView)
                .setGridLayout(3)
                .setAdapter(roomNumAdapter, true)
                .setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position)
                    {
                        String item = (String) roomNumAdapter.getItem(position);
                        List<String> list = roomNumAdapter.getSelectedList();
                        // Each grid allows one choice. Tapping the chosen cell clears it and
                        // resets the count to 0, while tapping another cell replaces the choice.
                        // For example, tapping the third string gives indexOf 2, so roomNum
                        // becomes 3.
                        if (list.contains(item))
                        {
                            list.remove(item);
                            roomNum=0;
                        } else
                        {
                            list.clear();
                            list.add(item);
                            roomNum = roomNumList.indexOf(item)+1;
                        }
                        // Redraws the whole grid because one tap can unhighlight one cell and
                        // highlight another.
                        roomNumAdapter.notifyDataSetChanged();
                    }
                });
        roomNumList = Arrays.asList(context.getResources().getStringArray(R.array.txt_second_house_room_num));
        roomNumAdapter.replaceAll(roomNumList);

        // Halls and toilets follow the same pattern as rooms, each with its own list and count.
        hallNumAdapter = new PopCommonAdapter(context);
        new RecyclerBuild(hallNumView)
                .setGridLayout(3)
                .setAdapter(hallNumAdapter, true)
                .setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position)
                    {
                        String item = (String) hallNumAdapter.getItem(position);
                        List<String> list = hallNumAdapter.getSelectedList();
                        if (list.contains(item))
                        {
                            list.remove(item);
                            hallNum = 0;
                        } else
                        {
                            list.clear();
                            list.add(item);
                            // indexOf finds the first equal string, so if the array holds
                            // duplicate entries, tapping a later one gives the earlier one's
                            // count.
                            hallNum = hallNumList.indexOf(item)+1;
                        }
                        hallNumAdapter.notifyDataSetChanged();
                    }
                });
        hallNumList = Arrays.asList(context.getResources().getStringArray(R.array.txt_second_house_hall_num));
        hallNumAdapter.replaceAll(hallNumList);

        toiletNumAdapter = new PopCommonAdapter(context);
        new RecyclerBuild(toiletNumView)
                .setGridLayout(3)
                .setAdapter(toiletNumAdapter, true)
                .setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position)
                    {
                        String item = (String) toiletNumAdapter.getItem(position);
                        List<String> list = toiletNumAdapter.getSelectedList();
                        if (list.contains(item))
                        {
                            list.remove(item);
                            toiletNum = 0;
                        } else
                        {
                            list.clear();
                            list.add(item);
                            toiletNum = toiletNumList.indexOf(item)+1;
                        }
                        toiletNumAdapter.notifyDataSetChanged();
                    }
                });
        toiletNumList = Arrays.asList(context.getResources().getStringArray(R.array.txt_second_house_toilet_num));
        toiletNumAdapter.replaceAll(toiletNumList);

        commitView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v)
    {
        if (v == closeView)
        {
            dismiss();
        } else if (v == commitView)
        {
            // Room is the only required count; halls and toilets may be sent as 0. When no room is
            // chosen, the pop stays open and shows a toast.
            if(roomNum==0){
                AbToast.show(R.string.txt_house_room_toast);
                return;
            }
            // Closes before calling back, so the listener sees the pop already gone.
            dismiss();
            if (clickListener != null)
            {
                clickListener.onRoomNumSelected(roomNum,hallNum,toiletNum);
            }
        }
    }

    /**
     * Counts are stored as given even when out of range, so commit may report a value that no cell
     * shows. Cells are highlighted only for counts from 1 up to the adapter's item count; for
     * example, room 2 selects the item at position 1.
     */
    public void setSelectedNums(int room, int hall, int toilet){
        roomNum = room;
        hallNum = hall;
        toiletNum = toilet;
        // Needs the content view built first, since the adapters and their items are created in
        // getConView.
        if(room>0&&room<=roomNumAdapter.getItemCount()){
            // Clears any earlier choice so the grid keeps a single selected cell.
            roomNumAdapter.getSelectedList().clear();
            roomNumAdapter.getSelectedList().add((String) roomNumAdapter.getItem(room-1));
            roomNumAdapter.notifyDataSetChanged();
        }
        if(hall>0&&hall<=hallNumAdapter.getItemCount()){
            hallNumAdapter.getSelectedList().clear();
            hallNumAdapter.getSelectedList().add((String) hallNumAdapter.getItem(hall-1));
            hallNumAdapter.notifyDataSetChanged();
        }
        if(toilet>0&&toilet<=toiletNumAdapter.getItemCount()){
            toiletNumAdapter.getSelectedList().clear();
            toiletNumAdapter.getSelectedList().add((String) toiletNumAdapter.getItem(toilet-1));
            toiletNumAdapter.notifyDataSetChanged();
        }
    }
}
