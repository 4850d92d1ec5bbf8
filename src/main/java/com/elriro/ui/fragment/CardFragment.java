/*
 * Renders one card in a pager. It shows the face-down layout until the card is active, then shows
 * its number and a result text chosen by card type. The card item and its pager position travel in
 * the argument Bundle built by newInstance and are read back in onCreate, so they survive the
 * fragment being recreated. Tapping a face-down card posts a ClickCardEvent with that position on
 * the default EventBus. Subscribers decide what follows, and no click is ever posted for an active
 * card.
 */
package com.elriro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elriro.Config;
import com.elriro.R;
import com.elriro.data.events.ClickCardEvent;
import com.elriro.data.model.CardItem;
import com.draveto.module.smartapp.app.QXFragment;

import org.greenrobot.eventbus.EventBus;

public class CardFragment extends QXFragment {

    private CardItem cardItem;
    private int position;

    private View rootView;

    public CardFragment() {
        // Required empty public constructor
    }



    /**
     * Use this factory instead of the constructor. CardItem goes in through putSerializable, so it
     * has to be Serializable.
     */
    public static CardFragment newInstance(CardItem cardItem, int position) {
        CardFragment fragment = new CardFragment();
        Bundle args = new Bundle();
        args.putSerializable(Config.INTENT_CARD_ITEM, cardItem);
        args.putInt(Config.CARD_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments cardItem stays null, and initView would then throw when it reads it.
        if (args != null) {
            cardItem = (CardItem)args.getSerializable(Config.INTENT_CARD_ITEM);
            position = args.getInt(Config.CARD_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_card, container, false);
        initView();
        return rootView;
    }

    private void initView(){

        // Exactly one of the two card layouts is visible, chosen by the active flag.
        if(cardItem.isActive()){

            rootView.findViewById(R.id.card_default).setVisibility(View.GONE);
            rootView.findViewById(R.id.card_active).setVisibility(View.VISIBLE);

            TextView tvNumber = rootView.findViewById(R.id.number);
            TextView tvDesc = rootView.findViewById(R.id.avg_desc);
            TextView tvPrice = rootView.findViewById(R.id.avg_price);

            // Card ids are zero-based, so id 0 is shown as number 1.
            tvNumber.setText("第" + (cardItem.getCardId() + 1) + "号");
            // Only these two type strings are handled. Any other type leaves the description and
            // price views as the layout defines them.
            switch (cardItem.getType()) {

                case "CARD_TYPE_MASTER":
                    // For the master type the master flag picks between two messages, and the
                    // description line is hidden in both.
                    if (cardItem.isMaster()) {
                        tvDesc.setVisibility(View.GONE);
                        tvPrice.setText("土豪，本场由您买单！");
                        tvPrice.setTextColor(getResources().getColor(R.color.color_F00D3D));
                    } else {
                        tvDesc.setVisibility(View.GONE);
                        tvPrice.setText("您是贵宾哦");
                    }
                    break;
                case "CARD_TYPE_RONDOM":
                    // A random card shows either a free-order message or its price with the
                    // description line visible.
                    if (cardItem.isFree()) {
                        tvDesc.setVisibility(View.GONE);
                        tvPrice.setText("恭喜您抽中免单！");
                    } else {
                        tvDesc.setVisibility(View.VISIBLE);
                        // Adding an empty string turns the numeric price into text.
                        tvPrice.setText(cardItem.getPrice() + "");
                    }
                    break;
            }
        } else {
            rootView.findViewById(R.id.card_default).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.card_active).setVisibility(View.GONE);
        }

        // The active check runs at tap time, so a card that becomes active after drawing stops
        // posting events.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!cardItem.isActive()){
                    EventBus.getDefault().post(new ClickCardEvent(position));
                }
            }
        });
    }
}
