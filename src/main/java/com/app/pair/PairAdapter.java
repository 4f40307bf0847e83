/*
 * Binds pair rows and ad rows into a list and routes row taps, long presses and swipe-menu actions
 * to a PairPresenter. The ListView asks getItemViewType which of two layouts to use, and getView
 * hands each row to getAdvView or getPairView. Pair rows keep their views in a ViewHolder stored
 * as the row's tag. The click and long-click handlers read the row position from that holder, and
 * onItemAction then opens the user's detail or deletes the entry. reload copies the presenter's
 * latest MessageUsersP list into the adapter, or empties the adapter when that list is empty.
 */
package com.app.pair;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.base.ImageLoader;
import com.app.model.ViewFinder;
import com.app.model.form.AdRecord;
import com.app.model.protocol.bean.MessageUserB;
import com.app.ui.BaseListAdapter;
import com.app.widget.CircleImageView;

/**
 * Acts as the click and long-click listener for pair rows, but only while swipe mode is off. In
 * swipe mode the list's own listeners call onItemAction instead.
 */
public class PairAdapter extends BaseListAdapter<MessageUserB> implements OnClickListener,OnLongClickListener{


    private PairPresenter presenter=null;
    private ImageLoader imageLoader=null;
    private LayoutInflater inflater=null;

    /**
     * Read at bind time in getPairView, so a change only reaches rows as they are bound again.
     */
    private boolean swipeMode=false;    //是否是滑动删除模式

    public PairAdapter(Context ctx, PairPresenter mpresenter,
            ListView listView){
        super(listView);
        // Rows show the default avatar until a remote image finishes loading.
        imageLoader=new ImageLoader(R.drawable.avatar_default);
        imageLoader.setListView(listView);
        presenter=mpresenter;
        inflater=LayoutInflater.from(ctx);
    }


    @Override
    public int getItemViewType(int position)
    {
        // Ad rows get type 0 and all other rows get type 1. Together with getViewTypeCount
        // returning 2, the ListView only recycles a view into a row of the same type. This keeps
        // the ViewHolder cast in getPairView valid.
        MessageUserB user=getListItem(position);
        if(user.messageType == MessageUserB.MessageType.ADV){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public int getViewTypeCount()
    {
        return 2;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MessageUserB user=getListItem(position);
        if(user.messageType == MessageUserB.MessageType.ADV){
            return getAdvView(position, convertView, parent);
        }else{
            return getPairView(position, convertView, parent);
        }

    }

    /**
     * Recycled ad views keep their last image and listener, so both are reset before the new row
     * is bound. The click listener is attached only when the item has an image URL; without one
     * the default background shows and a tap does nothing.
     */
    public View getAdvView(int position, View convertView, ViewGroup parent){
        final MessageUserB user=getListItem(position);
        if(convertView==null){
            convertView=inflater.inflate(R.layout.pair_item_adv, parent,false);
        }

        ImageView iv_ad=(ImageView)ViewFinder.find(convertView,R.id.img_ad);
        iv_ad.setImageResource(R.drawable.item_adv_bg); //设置默认背景
        iv_ad.setOnClickListener(null);
        if(!TextUtils.isEmpty(user.getImage_url())){
            imageLoader.displayImage(user.getImage_url(), iv_ad);
            iv_ad.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    presenter.onAdClick(user);
                }
            });
        }
        return convertView;
    }
    /**
     * Creates a ViewHolder for new views and reuses the tagged holder for recycled ones. Every
     * field is rebound on each call so that no state carries over from the row the view showed
     * before.
     */
    public View getPairView(int position, View convertView, ViewGroup parent){
        MessageUserB mub=getListItem(position);
        ViewHolder holder=null;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.pair_item, parent,false);
            holder=new ViewHolder();
            holder.avatar=(CircleImageView)convertView.findViewById(R.id.img_pair_avatar);
            holder.nameView=(TextView)convertView.findViewById(R.id.txt_pair_name);
            holder.infoView=(TextView)convertView.findViewById(R.id.txt_pair_info);
            holder.unreadView=(ImageView)convertView.findViewById(R.id.img_show_unread);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        // Sets the default avatar first so that a recycled view doesn't show the previous user's
        // picture while the new one loads.
        holder.avatar.setImageResource(R.drawable.avatar_default);
        int color=Color.parseColor("#ff82ba");
        // Gives the avatar a pink border of width 3.
        holder.avatar.setBorder(color, 3);
        imageLoader.displayImage(mub.getAvatar(), holder.avatar);
        holder.nameView.setText(mub.getNickname());
        holder.infoView.setText("您和"+mub.getNickname()+"成功配对了!");


        // Read rows take no space for the marker.
        holder.unreadView.setVisibility(mub.isIs_new() ? View.VISIBLE : View.GONE);
        // Refreshed on every bind because onClick and onLongClick read the position from the
        // holder, not from the ListView.
        holder.position=position;
        if(!swipeMode){
            convertView.setOnLongClickListener(this);
            convertView.setOnClickListener(this);

        }
        return convertView;
    }

    @Override
    protected void onRefresh()
    {
        presenter.refresh();
    }

    @Override
    protected void onLoadMore()
    {
        presenter.loadMore();
    }

    @Override
    public boolean onLongClick(View v)
    {
        Object obj=v.getTag();
        if(obj!=null&&obj instanceof ViewHolder){
            ViewHolder holder=(ViewHolder)obj;
            if(canSwipe(holder.position)){
                presenter.onItemLongPress(v, holder.position);
            }
        }
        // Always returns true, so the long press is consumed even when canSwipe refuses the row.
        return true;
    }

    /**
     * 
     * @param view
     * @param position    列表索引
     * @param action      -1 点击文本   其他表示删除菜单索引
     */
    public void onItemAction(View view, int position, int action){
        // Does nothing when no item exists at the position. Action values other than -1 and 0 are
        // also ignored.
        MessageUserB mub=getListItem(position);
        if(mub!=null){
            if(action == -1){
                // Caches the user under its uid before opening the detail screen. The detail is
                // opened with an AdRecord that carries only the uid and a read flag of true.
                presenter.getAppController().cacheUser(mub.getUid(), mub);
                AdRecord udiForm=new AdRecord();
                udiForm.setUid(mub.getUid());
                udiForm.setRead(true);
                presenter.getAppController().getNavigator().openUserDetail(udiForm);
                // Marks the item read in memory and hides its marker at once, without waiting for
                // the list to be refreshed.
                mub.setIs_new(false);
                // The view passed in must carry a ViewHolder tag, or this line fails.
                ViewHolder holder=(ViewHolder)view.getTag();
                holder.unreadView.setVisibility(View.INVISIBLE);
            }else if(action == 0){
                // Sends the delete request and drops the row locally right away. The removal does
                // not wait for the server's reply.
                presenter.deleteMessage(mub.getUid());
                removeItem(position);
                notifyDataSetChanged();
            }
        }
    }


    /**
     * Returns true by default, and also when the item or its uid is null. Only uids equal to
     * "group" or "0" are refused.
     */
    public boolean canSwipe(int position){
        boolean result=true;
        MessageUserB user=getListItem(position);
        if(user != null && user.getUid() != null){
            if(user.getUid().equals("group")||user.getUid().equals("0")){//群配对项不能滑动删除
                result= false;
            }
        }
        return result;
    }

    public void setSwipeMode(boolean isSwipeMode)
    {
        swipeMode=isSwipeMode;
    }
 
    public void reload()
    {
        // Copies the presenter's list together with twice its page size, so a per_page of 10
        // passes 20. This needs a loaded MessageUsersP, since getMessageUsers stays null until the
        // first non-empty result arrives.
        if(presenter.getMessageUsers().getList().size()>0){
            setList(presenter.getMessageUsers().getList(),
                    presenter.getMessageUsers().getPer_page()*2);
        }else{
            clearData();//清空列表
            notifyDataSetChanged();
        }

    }

    /**
     * list item 显示类.
     * 
     */
    private class ViewHolder
    {

        /** 用户头像. */
        CircleImageView avatar;

        /** 名字. */
        TextView nameView;

        /** 消息摘要. */
        TextView infoView;

        /** 未读标识. */
        ImageView unreadView;

        /** 位置标识. */
        int position;
    }

    @Override
    public void onClick(View view)
    {
        // Uses the position stored in the tag at bind time and treats the tap as action -1, which
        // opens the user's detail.
        Object obj=view.getTag();
        if(obj!=null&&obj instanceof ViewHolder){
            final ViewHolder holder=(ViewHolder)obj;
            onItemAction(view, holder.position, -1);
        }
    }
}
