/*
 * Binds each UserSimpleB to a card layout for the swipe card view, showing nickname, age, album
 * count, distance and avatar. getView inflates a layout only when no recycled view is passed in,
 * and keeps its child views in a ViewHolder stored as the view's tag, so later calls only rebind
 * data. The holder also exposes the love and pass stamp icons, which the widget reaches through
 * the card's tag to toggle stamps while dragging. The user object is stored as the avatar's tag so
 * a like can recover which user the top card shows.
 */
package com.app.matchlove;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.base.ImageLoader;
import com.app.matchlove.res.R;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.widget.CircleImageView;
import com.chiemy.cardview.view.CardView;
import com.chiemy.cardview.view.CardAdapter;

import java.util.Collection;

public class MatchLoveCardAdapter extends CardAdapter<UserSimpleB> {

    /**
     * Fields are filled only in getView; the two getters give outside code the stamp icons without
     * exposing the text views.
     */
    public class ViewHolder {
        private TextView nameAge;
        private TextView location;
        private TextView age;
        private TextView albumCount;
        private TextView distanceHint;
        private ImageView loveIcon;
        private ImageView passIcon;
        private CircleImageView avatar;

        public ImageView getLoveIcon() {
            return loveIcon;
        }

        public ImageView getPassIcon() {
            return passIcon;
        }
    }

    /**
     * Built in initAvatarLoader by both constructors, so getView can rely on it being non-null.
     */
    private ImageLoader avatarLoader;
    private Context context = null;
    /**
     * Taken from presenter.getView(), which returns the presenter's MatchLoveCardsView field, so
     * the cast holds.
     */
    private MatchLoveCardsView view = null;
    private CardView cardView = null;
    private MatchLovePresenter presenter = null;

    private void initAvatarLoader() {

        avatarLoader = new ImageLoader(R.drawable.avatar_default);
    }

    @Override
    protected View getView(final int position, View view,
                     final ViewGroup parent) {

        // A null item is allowed: the view is returned without rebinding, so a recycled card keeps
        // whatever the previous user showed.
        final UserSimpleB usb = getItems().get(position);
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with attachToRoot false lets the card view add the item itself while
            // parent's layout params still apply.
            view = inflater.inflate(R.layout.card_item_layout, parent, false);

            holder.nameAge = (TextView) view.findViewById(R.id.txt_name_age);
            holder.location = (TextView) view.findViewById(R.id.txt_location);
            holder.albumCount = (TextView) view
                    .findViewById(R.id.txt_album_count);
            holder.age = (TextView) view.findViewById(R.id.txt_age);
            holder.avatar = (CircleImageView) view
                    .findViewById(R.id.imgView_avatar);
            holder.avatar.setBorderSize(15, 15);
            holder.distanceHint = (TextView) view
                    .findViewById(R.id.hint_for_distance);
            holder.loveIcon = (ImageView) view.findViewById(R.id.imageView_love);
            holder.passIcon = (ImageView) view.findViewById(R.id.imageView_pass);

            // The tag must stay the holder, because the widget's setStampVisibility casts the
            // card's tag back to ViewHolder.
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        System.out.println((usb != null));
        if (usb != null) {
            holder.nameAge.setText(usb.getNickname() + "  ");
            holder.age.setText(usb.getAge() + context.getResources()
                    .getString(R.string.txt_item_age));
            holder.albumCount.setText(usb.getTotal_albums() + "张");
            // Zero or negative counts hide the label with INVISIBLE, so it still holds its space
            // in the layout.
            if (usb.getTotal_albums() > 0) {
                holder.albumCount.setVisibility(View.VISIBLE);
            } else {
                holder.albumCount.setVisibility(View.INVISIBLE);
            }
            // A null or empty distance makes the hint INVISIBLE but the location text GONE, so
            // only the hint keeps its space.
            if ((usb.getDistance() != null && !"".equals(usb.getDistance()))) {
                holder.distanceHint.setVisibility(View.VISIBLE);
                holder.location.setVisibility(View.VISIBLE);
                holder.location.setText(usb.getDistance());
            } else {

                holder.distanceHint.setVisibility(View.INVISIBLE);
                holder.location.setVisibility(View.GONE);
            }
            avatarLoader.displayImage(usb.getBig_avatar(),
                    holder.avatar);

            // The avatar view carries the user for the like handling
            holder.avatar.setTag(usb);
        }
        return view;
    }

    /**
     * Starts with no items; the widget builds this in initCardView and replaces it in showUsers
     * once data arrives.
     */
    public MatchLoveCardAdapter(Context context, CardView cv,
                                MatchLovePresenter presenter) {
        super(context);
        this.cardView = cv;
        this.context = context;
        this.presenter = presenter;
        this.view = (MatchLoveCardsView) presenter.getView();
        initAvatarLoader();
    }

    /**
     * Same wiring as the constructor above, but seeded with the given collection of users.
     */
    public MatchLoveCardAdapter(Context context,
                                Collection<? extends UserSimpleB> items, CardView cv,
                                MatchLovePresenter presenter) {
        super(context, items);
        this.cardView = cv;
        this.context = context;
        this.presenter = presenter;
        this.view = (MatchLoveCardsView) presenter.getView();
        initAvatarLoader();
    }

}
