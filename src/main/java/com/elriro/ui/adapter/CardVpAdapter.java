/*
 * Supplies a ViewPager2 with one CardFragment per CardItem in a list given through setList. The
 * list starts null, so the page count is 0 until it is set. Item ids come from each item's
 * hashCode, and containsItem matches ids the same way, which lets FragmentStateAdapter tell which
 * saved fragments still match an item.
 */
package com.elriro.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.elriro.data.model.CardItem;
import com.elriro.ui.fragment.CardFragment;

import java.util.List;

public class CardVpAdapter extends FragmentStateAdapter {

    private List<CardItem> list;


    public CardVpAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // The position is passed so the page can report it back in its click event.
        return CardFragment.newInstance(list.get(position), position);
    }

    @Override
    public int getItemCount() {

        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public long getItemId(int position) {

        // A position past the end gets id 0 instead of throwing.
        if(list.size() == 0 || list.size() <= position){
            return 0;
        }
        // Two items with equal hashCode share an id.
        return list.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (CardItem item : list) {
            if (item.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }

    public List<CardItem> getList() {
        return list;
    }

    public void setList(List<CardItem> list) {
        this.list = list;
    }

    public CardItem getItem(int position){
        return list.get(position);
    }

}
