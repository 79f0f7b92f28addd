/*
 * Lists countries by name and code in a RecyclerView and finds the first row whose initial letter
 * matches a given character code. setCountries swaps the whole list and redraws every row, and a
 * null list counts as zero rows.
 */
package com.draravia.ydd.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.ydd.R;
import com.draravia.ydd.bean.CountryBean;

import java.util.List;

public class CountryAdapter
        extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder>{
    public List<CountryBean> countries;

    @SuppressLint("NotifyDataSetChanged")
    public void setCountries(List<CountryBean> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, before setCountries is first called, shows as empty instead of failing.
        if (countries == null){
            return 0;
        }
        return countries.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, @SuppressLint("RecyclerView") int position) {
        CountryBean countryBean = countries.get(position);
        holder.nameView.setText(countryBean.getName());
        holder.codeView.setText(countryBean.getCode());
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the layout_ attributes on the XML root are not applied.
        @SuppressLint("InflateParams") View inflate = View.inflate(parent.getContext(), R.layout.item_country,null);
        return new CountryViewHolder(inflate);
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public TextView codeView;

        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvCountry);
            codeView = itemView.findViewById(R.id.tvCode);
        }
    }

    /**
     * Compares the upper-cased first character of each initial letter with startInt as a char code
     * and returns the first match. It returns -1 when nothing matches or the list is null or
     * empty. Example: startInt 66 ('B') with initials a, b, b returns 1.
     */
    public int getPositionForLetter(int startInt) {
        for (int i = 0; i < getItemCount(); i++) {
            if (countries.get(i).getInitialLetter().toUpperCase().charAt(0) == startInt){
                return i;
            }
        }
        return -1;
    }
}
