package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixWebViewActivity;
import com.telnotix.hamster.model.Article;

import java.util.ArrayList;

/**
 * The shop's information entries (shop/info) in the mine tab and the about page, and its help
 * articles (shop/help) in the help list: one row per entry showing its title; a tap opens its
 * page in the web view.
 */
public class MineListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Article> articles;

    public MineListAdapter(Context context, ArrayList<Article> articles) {
        this.context = context;
        this.articles = articles;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        view.setPadding((int) (16 * density), (int) (12 * density), 0, (int) (12 * density));
        final Article article = articles.get(position);
        view.setText(article.getTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TelnoTixWebViewActivity.class);
                intent.putExtra("url", article.getUrl());
                intent.putExtra("title", article.getTitle());
                context.startActivity(intent);
            }
        });
        return view;
    }
}
