package com.kakao.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.db.ChaterDao;
import com.easemob.chatuidemo.domain.Chater;
import com.easemob.util.DateUtils;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.ImageLoader;

import java.util.Date;
import java.util.List;

/**
 * 最近会话列表：每行是一个会话的对方头像、名字、最后一条消息、时间和未读数。
 * 数据就是传入的 list 本身，界面清空重填它后 notifyDataSetChanged 即可。
 */
public class ConversationAdapter extends ArrayAdapter<EMConversation> {

    private LayoutInflater inflater;

    public ConversationAdapter(Context context, int textViewResourceId, List<EMConversation> objects) {
        super(context, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_chat_history_plat, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EMConversation conversation = getItem(position);
        // 对方的名字和头像存在 ChaterDao 里，没有记录时显示环信账号
        Chater chater = ChaterDao.getChater(conversation.getUserName());
        if (chater != null && chater.getName() != null) {
            holder.name.setText(chater.getName());
        } else {
            holder.name.setText(conversation.getUserName());
        }
        ImageLoader.display(chater != null ? chater.getPic() : null, holder.avatar);

        int unread = conversation.getUnreadMsgCount();
        if (unread > 0) {
            holder.unread.setText(String.valueOf(unread));
            holder.unread.setVisibility(View.VISIBLE);
        } else {
            holder.unread.setVisibility(View.GONE);
        }

        EMMessage last = conversation.getLastMessage();
        if (last != null) {
            if (last.getBody() instanceof TextMessageBody) {
                holder.message.setText(((TextMessageBody) last.getBody()).getMessage());
            } else {
                holder.message.setText(R.string.club_message_other);
            }
            holder.time.setText(DateUtils.getTimestampString(new Date(last.getMsgTime())));
        }

        // 最后一行显示底部分隔线，其余显示中间分隔线
        boolean isLast = position == getCount() - 1;
        holder.bottomDivider.setVisibility(isLast ? View.VISIBLE : View.GONE);
        holder.middleDivider.setVisibility(isLast ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView message;
        TextView time;
        TextView unread;
        View bottomDivider;
        View middleDivider;

        ViewHolder(View view) {
            avatar = (ImageView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
            message = (TextView) view.findViewById(R.id.message);
            time = (TextView) view.findViewById(R.id.time);
            unread = (TextView) view.findViewById(R.id.unread_msg_number);
            bottomDivider = view.findViewById(R.id.bottom_divider);
            middleDivider = view.findViewById(R.id.middle_divider);
        }
    }
}
