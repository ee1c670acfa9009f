/*
 * Renders each CardInfo as a pager page showing name, expiry date, card type, student number and
 * status behind fixed label prefixes, over a background image loaded with Glide. Tapping the QR
 * image runs showLoginOrAuth, which uses the app-level authorization flag and then the session
 * token to choose the login screen, the auth code screen or an error toast. Pages are keyed by
 * their own views, which are added on creation and removed on destroy.
 */
package com.brameza.xuepay.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brameza.xuepay.entity.CardInfo;
import com.brameza.xuepay.ui.LoginActivity;

import java.util.List;

import brameza.commerce.R;
import brameza.commerce.session.AppConfig;
import brameza.commerce.session.UserSessionManager;
import brameza.commerce.utils.ToastUtils2;
import brameza.commerce.views.auth_code.AuthCodeActivity;

public class CardViewPagerAdapter extends PagerAdapter {

    private List<CardInfo> cards;
    private Context context;

    @Override
    public int getCount() {
        return cards.size();
    }

    public CardViewPagerAdapter(Context context, List<CardInfo> cards) {
        this.cards = cards;
        this.context = context;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View cardView = LayoutInflater.from(context).inflate(R.layout.item_card_banner, container, false);
        TextView name = cardView.findViewById(R.id.card_name);
        TextView limit = cardView.findViewById(R.id.card_limit);
        TextView type = cardView.findViewById(R.id.card_type);
        TextView sno = cardView.findViewById(R.id.card_sno);
        TextView status = cardView.findViewById(R.id.card_status);
        ImageView qrcode = cardView.findViewById(R.id.card_qr);
        ImageView bg = cardView.findViewById(R.id.card_avatar);
        // The same local drawable is loaded asynchronously into every page's background view.
        Glide.with(context).load(R.drawable.bg).into(bg);

        name.setText("姓名：" + cards.get(position).getName());
        limit.setText("有效期：" + cards.get(position).getExpiryDate());
        type.setText(cards.get(position).getCardType());
        sno.setText("学工号：" + cards.get(position).getStudentNo());
        status.setText("卡状态：" + cards.get(position).getStatus());

        qrcode.setOnClickListener(v -> showLoginOrAuth());

        container.addView(cardView);
        return cardView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(((View)object));
    }

    /**
     * The authorization flag is checked first, so an unauthorized app shows the err_unauthed toast
     * without ever reading the session token.
     */
    private void showLoginOrAuth() {
        if (AppConfig.isAuthorized()) {
            //尚未登录则转到登录页，已登录则转到显示授权码页
            String token = UserSessionManager.getInstance().getAccessToken();
            if (token.equals("0")) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                context.startActivity(new Intent(context, AuthCodeActivity.class));
            }
        } else {
            ToastUtils2.show(this.context, R.string.err_unauthed);
        }

    }
}
