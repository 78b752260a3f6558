/*
 * Sends one shop/help request in onCreate. A successful reply is flattened: the articles of every
 * group are joined in group order into the single list the adapter reads, with no separate group
 * headings. Failed replies and other apis leave the list unchanged.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.component.cart.AccountInfoRequest;
import com.telnotix.hamster.adapter.MineListAdapter;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.Article;
import com.telnotix.hamster.model.ArticleGroup;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

import java.util.ArrayList;

/**
 * The shop's help articles (shop/help) by title, group after group; a tap opens the article's
 * page in the web view.
 */
public class TelnoTixHelpListActivity extends TelnoTixPlainActivity implements HttpResponseListener2 {

    private AccountInfoRequest helpRequest;
    /**
     * A final list handed to the adapter. It is refilled in place, so the adapter always reads the
     * same object.
     */
    private final ArrayList<Article> articles = new ArrayList<Article>();
    private MineListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.help_title);
        ListView articleList = new ListView(this);
        articleList.setId(R.id.mine_help_list);
        adapter = new MineListAdapter(this, articles);
        articleList.setAdapter(adapter);
        content.addView(articleList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels));
        helpRequest = new AccountInfoRequest(this);
        helpRequest.addResponseListener(this);
        helpRequest.loadHelp();
    }

    @Override
    public void onHttpResponse(String api, String content, ApiResult status) {
        if (AccountInfoRequest.SHOP_HELP.equals(api) && status.getSucceed() == 1) {
            // Cleared first, so a repeated reply replaces the rows instead of adding to them.
            articles.clear();
            for (ArticleGroup group : helpRequest.helpGroups) {
                articles.addAll(group.getArticles());
            }
            adapter.notifyDataSetChanged();
        }
    }
}
