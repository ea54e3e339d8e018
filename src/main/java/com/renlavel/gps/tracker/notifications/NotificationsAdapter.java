/*
 * Feeds a sticky-header list of vehicle notifications. Each row shows the vehicle number, time,
 * address and a caption and icon picked from the notification type, and each header shows the
 * row's day relative to now. The activity builds the adapter with an empty list, calls
 * replaceNotifications when data arrives, and reads rows back through getItem on taps. Row and
 * header views are recycled through holders kept in each view's tag.
 */
package com.renlavel.gps.tracker.notifications;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.enums.NotificationType;
import com.renlavel.gps.tracker.model.NotificationResponse;
import com.renlavel.gps.tracker.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Rows fall under one sticky header per day of their notiTime.
 */
public class NotificationsAdapter  extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * The very list passed to the constructor; replaceNotifications clears and refills it, so the
     * caller's list changes too.
     */
    private List<NotificationResponse> notifications;
    private Activity activity;
    /**
     * Null when built with the two-argument constructor, in which case each row shows its own
     * vehicle number.
     */
    private String vehicleLabel;

    public NotificationsAdapter(Activity activity, ArrayList<NotificationResponse> notifications, String vehicleNumber) {
        this(activity, notifications);
        this.vehicleLabel = vehicleNumber;
    }

    public NotificationsAdapter(Activity activity, List<NotificationResponse> notifications) {
        this.notifications = notifications;
        this.activity = activity;
    }

    @Override
    public long getHeaderId(int position) {
        // The day of the row's time, so each day gets its own header.
        return DateUtils.parseDate(notifications.get(position).getNotiTime()).getTime();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        HeaderViewHolder holder;
        // A recycled header already carries its holder in its tag; only a fresh inflate creates
        // one.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.notifications_list_header, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // "Today", "Yesterday" or the day, from the row's time.
        holder.titleView.setText(android.text.format.DateUtils.getRelativeTimeSpanString(getHeaderId(position),
                System.currentTimeMillis(), android.text.format.DateUtils.DAY_IN_MILLIS));

        return convertView;
    }

    /**
     * Maps the raw type through NotificationType.findByType to a caption and icon. UNKNOWN and any
     * constant without its own case share the "unknown" text and the app icon. Every branch sets
     * the background, so a recycled row never keeps its previous icon.
     */
    void bindState(ItemViewHolder itemViewHolder, NotificationResponse notificationResponse) {
        switch (NotificationType.findByType(notificationResponse.getType())) {
            case OVERSPEED_NOTIFICAION:
                itemViewHolder.conditionView.setText("Overspeeding");
                itemViewHolder.iconView.setBackgroundResource(R.drawable.report_overspeed);
                break;
            case IGNITION_ON_NOTIFICATION:
                itemViewHolder.conditionView.setText("vehicle has started!");
                itemViewHolder.iconView.setBackgroundResource(R.drawable.started_vehicle);
                break;
            case IGNITION_OFF_NOTIFICATION:
                itemViewHolder.conditionView.setText("vehicle has stopped!");
                itemViewHolder.iconView.setBackgroundResource(R.drawable.stopped_vehicle);
                break;
            case ACCHANGE_NOTIFICATION:
                itemViewHolder.conditionView.setText("AC has changed");
                itemViewHolder.iconView.setBackgroundResource(R.drawable.report_ac);
                break;
            case IDLE_NOTIFICATION:
                itemViewHolder.conditionView.setText("Vehicle is idle");
                itemViewHolder.iconView.setBackgroundResource(R.drawable.report_idle);
                break;
            case PANIC:
                itemViewHolder.conditionView.setText("Panic button is pressed!!!");
                itemViewHolder.iconView.setBackgroundResource(R.drawable.panic_notiication);
                break;
            case BATTERY_DISCONNECTION:
                itemViewHolder.conditionView.setText("Battery disconnected!!!");
                itemViewHolder.iconView.setBackgroundResource(R.drawable.battery_disconnected_noti);
                break;
            case GEO_FENCE_IN:
                itemViewHolder.conditionView.setText("Geo fence In");
                itemViewHolder.iconView.setBackgroundResource(R.drawable.geofence_in);
                break;
            case GEO_FENCE_OUT:
                itemViewHolder.conditionView.setText("Geo Fence out");
                itemViewHolder.iconView.setBackgroundResource(R.drawable.geofence_out);
                break;
            case UNKNOWN:
                itemViewHolder.conditionView.setText("unknown");
                itemViewHolder.iconView.setBackgroundResource(R.mipmap.appicon);
                break;
            default:
                itemViewHolder.conditionView.setText("unknown");
                itemViewHolder.iconView.setBackgroundResource(R.mipmap.appicon);
        }
    }

    /**
     * Copies the given rows into the held list instead of swapping references, then tells the list
     * to redraw. Passing the held list itself would clear it before the copy and leave it empty.
     */
    public void replaceNotifications(List<NotificationResponse> notificationResponses) {
        this.notifications.clear();
        this.notifications.addAll(notificationResponses);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    /**
     * Returns the first position whose item equals this one, so distinct rows get their own
     * position as id while a duplicate gets the id of its earlier copy.
     */
    @Override
    public long getItemId(int position) {
        return notifications.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        ItemViewHolder holder;
        // Inflates and caches child lookups only for new views; recycled ones reuse the holder
        // from their tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.notifications_item, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        final NotificationResponse notification = notifications.get(position);

        // A non-empty label from the constructor wins over each notification's own vehicle number.
        if (!TextUtils.isEmpty(vehicleLabel)) {
            holder.vehicleNoView.setText(vehicleLabel);
        } else {
            holder.vehicleNoView.setText(notification.getVehicleNo());
        }
        // Shows notiTime as received; only the header parses it.
        holder.dateView.setText(notification.getNotiTime());
        // A null or empty address shows "Not found".
        holder.addressView.setText(TextUtils.isEmpty(notification.getAddress()) ? "Not found" : notification.getAddress());
        bindState(holder, notification);
        return convertView;
    }

    /**
     * Caches the five child views of one row, so findViewById runs once per inflated view, not on
     * every bind.
     */
    private class ItemViewHolder {
        private TextView vehicleNoView;
        private TextView conditionView;
        private ImageView iconView;
        private TextView addressView;
        private TextView dateView;

        public ItemViewHolder(View view) {
            vehicleNoView = (TextView) view.findViewById(R.id.notification_vehicle_no);
            conditionView = (TextView) view.findViewById(R.id.notification_state_condition);
            iconView = (ImageView) view.findViewById(R.id.notification_state_icon);
            addressView = (TextView) view.findViewById(R.id.notification_address);
            dateView = (TextView) view.findViewById(R.id.notification_date);
        }

    }

    /**
     * The same caching for the single title view of a header.
     */
    private class HeaderViewHolder {
        private TextView titleView;
        public HeaderViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.header_text);
        }
    }
}
