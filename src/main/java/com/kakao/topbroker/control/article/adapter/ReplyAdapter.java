/*
 * Binds comment replies into one row layout: an avatar with a default placeholder, the name, the
 * reply text with emoticons parsed, and the reply time. A delete action is visible only on replies
 * whose broker id matches the current user's. A delete tap is passed with the holder to the
 * adapter listener, if one is set, and that listener decides what deletion does.
 */
package com.kakao.topbroker.control.article.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.emoticon.EmoticonUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.article.ArticleCommentReply;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class ReplyAdapter extends CommonRecyclerviewAdapter
{

	@Override
	protected void convert( ViewRecycleHolder holder, Object bean, int position )
	{
		// Every data item must be an ArticleCommentReply, or this cast throws ClassCastException.
		bindReply( holder, ( ArticleCommentReply ) bean, position );
	}

	public ReplyAdapter(Context context)
	{
		super( context, R.layout.article_item_reply );
	}

	protected void bindReply( final ViewRecycleHolder holder, ArticleCommentReply reply, int index )
	{
		// Hides the divider on the last row. indexOf returns the first equal element, so an item
		// equal to an earlier one is judged by that earlier position, not its own.
		if ( getDatas().indexOf( reply ) == getItemCount() - 1 )
		{
			holder.setVisible( R.id.line_bottom, false );
		}
		else
		{
			holder.setVisible( R.id.line_bottom, true );
		}
		AbImageDisplay.displayWithPlaceholder( ( ImageView ) holder.getView( R.id.img_head ), reply.getBrokerAvatar(),
				R.drawable.avatar_default_big );
		holder.setText( R.id.tv_name, reply.getBrokerName() );
		( ( TextView ) holder.getView( R.id.tv_reply_content ) ).setText( EmoticonUtil.parseEmoticons( mContext, reply.getReplyContent() ) );
		AbDateUtil.setReplyTime( ( TextView ) holder.getView( R.id.tv_time ), reply.getReplyTime() );
		// The favour count is hidden on every row in this adapter.
		holder.setVisible( R.id.tv_favour_num, false );
		// The numeric broker id becomes a string by concatenation (42 becomes "42") before it is
		// compared with the current user's id.
		holder.setVisible( R.id.tv_delete_comment, AbUserCenter.getBrokerId().equals( "" + reply.getBrokerId() ) );
		holder.getView( R.id.tv_delete_comment ).setOnClickListener( new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick( View v )
			{
				VdsAgent.onClick( this, v );
				if ( getAdapterListener() != null )
				{
					// The holder is passed on so the listener can find which reply was tapped.
					getAdapterListener().onViewClick( R.id.tv_delete_comment, holder );
				}
			}
		} );
	}
}
