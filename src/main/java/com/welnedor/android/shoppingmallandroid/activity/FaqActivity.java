/*
 * Shows a fixed, in-code FAQ as a vertical RecyclerView list. onCreate builds the whole list of
 * Faq entries, hands it to FaqRecyclerViewAdapter, and only then attaches the layout manager and
 * adapter to the view, so the data is ready before the list is first drawn. Entries are grouped by
 * their first argument, and each group opens with an entry whose other two arguments are null. The
 * page path for Piwik tracking is supplied to the base class separately, in setPiwikPageParams.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.adapter.recycler_view.FaqRecyclerViewAdapter;
import com.welnedor.android.shoppingmallandroid.model.Faq;

import java.util.ArrayList;
import java.util.List;

public class FaqActivity extends MyBaseActivity {

    private RecyclerView faqRecyclerView;
    private LinearLayoutManager layoutManager;
    private FaqRecyclerViewAdapter adapter;
    private List faqList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_faq);
        faqRecyclerView = (RecyclerView)findViewById(R.id.rv_faqs);
        // The list's size does not depend on the adapter's contents, so a fixed size lets
        // RecyclerView skip a full relayout when items change.
        faqRecyclerView.setHasFixedSize(true);
        // The layout manager is created here but attached only after the adapter exists.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // The order of the adds below is the order the adapter receives. Each group's
        // null-question entry comes before that group's questions. For example, the first group is
        // one such entry followed by two entries with the same category text.
        faqList = new ArrayList<Faq>();
        faqList.add(new Faq("常见问题", null, null));
        faqList.add(new Faq("常见问题", "什么是悦逛？", "悦逛是示例工作室开发制作，国内⾸款应⽤超声蓝⽛基站技术的购物应⽤。悦逛致⼒于为⽤户带来愉快、实惠和充满奖励的购物体验"));
        faqList.add(new Faq("常见问题", "使⽤悦逛有什么好处？", "1.⽤户不需要任何的消费，就可以轻松签到获得悦币，⽤于兑换礼物；\n" +
                "2.⽤户每天⾸次光临带有抽奖标⽰的商场时，都可获得⼀次抽取悦逛⼤奖的机会；"));

        // A new group starts with its own null-question entry, using the new category text as its
        // first argument.
        faqList.add(new Faq("好友邀请问题", null, null));
        faqList.add(new Faq("好友邀请问题", "怎样推荐悦逛给好友，并获得悦币？", "进⼊“我的”下的“好友邀请”⻚⾯，点击下⽅微信／微博按钮分享悦逛下载⻚⾯，您的好友即可在下载⻚⾯看到您的推荐码。在新⽤户注册时时成功使⽤该推荐码，即可完成好友邀请的流程，您与好友都可以获得悦币奖励"));
        faqList.add(new Faq("好友邀请问题", "受邀请的好友如何使⽤我的推荐码？", "受邀请的好友在完成短信验证后，可在编辑⽤户资料⻚⾯的最下⽅使⽤推荐码"));

        faqList.add(new Faq("悦币相关问题", null, null));
        faqList.add(new Faq("悦币相关问题", "怎样获得签到悦币？", "保持悦逛软件在后台开启，同时打开⼿机蓝⽛功能并保持⼿机⺴络信号畅通，⽤户在进⼊商店时即可⾃动签到并获得悦币"));
        faqList.add(new Faq("悦币相关问题", "怎样获得更多悦币？", "1.通过邀请好友⼀起使⽤悦逛，可获得更多悦币，详情请参考“好友邀请问题”；\n" +
                "2.通过累积悦币即可提升悦币等级，悦币等级越⾼，每次签到可获得的额外悦币就越多，详情请进⼊“等级详情”⻚⾯查看"));

        faqList.add(new Faq("签到相关问题", null, null));
        faqList.add(new Faq("签到相关问题", "什么是悦逛签到？", "每次使⽤悦逛进⼊悦逛合作商店时，即视为⼀次签到"));
        faqList.add(new Faq("签到相关问题", "为什么要使⽤悦逛签到？", "⽤户每次成功签到时，都可获取⽤于兑换礼物的签到悦币；与此同时，悦逛也会为⽤户提供该商店的购物优惠以及最新的购物信息"));
        faqList.add(new Faq("签到相关问题", "怎么使⽤悦逛签到？", "保持悦逛软件在后台开启，同时打开⼿机蓝⽛功能并保持⼿机⺴络信号畅通，悦逛即可⾃动为⽤户签到。"));
        faqList.add(new Faq("签到相关问题", "使⽤悦逛签到是否有次数的限制？", "悦逛签到的次数并没有限制，每间商店每天的第⼀次签到可以获得签到悦币"));
        faqList.add(new Faq("签到相关问题", "为什么⽆法使⽤悦逛签到？", "请确认⼿机蓝⽛处于开启状态，并保持⼿机⺴络（3G／4G／Wifi）畅通。⽤户⼿机的系统版本以及所安装的悦逛版本都有可能影响签到体验，如⽤户仍然⽆法签到，请通过微信号（example_mall）与悦逛⼯作⼈员联系，或者通过悦逛内“⽤户反馈”功能提供反馈"));

        // The last group follows the same pattern: one null-question entry, then six question
        // entries with the same category text.
        faqList.add(new Faq("礼物兑换问题", null, null));
        faqList.add(new Faq("礼物兑换问题", "怎么兑换商店礼物？", "请前往提供该礼物的商店，进⼊礼物详情⻚⾯，点击“兑换”按钮⽣成⼆维码，商家在成功扫描⼆维码后即会为您奉上礼物，完成兑换礼物的流程。"));
        faqList.add(new Faq("礼物兑换问题", "怎样兑换悦逛礼物？", "在兑换“悦逛”提供的礼物时，请通过微信号（example_mall）与悦逛联系，⼯作⼈员会指引您完成兑换的流程。"));
        faqList.add(new Faq("礼物兑换问题", "怎样兑换中奖礼物？", "签到商场时，⽤户通过刮取“刮奖卡”赢得的中奖礼物会出现在“我的钱包”⻚⾯。⽤户可点击该礼物进⼊礼物详情⻚⾯，并参考以上流程兑换中奖礼品。"));
        faqList.add(new Faq("礼物兑换问题", "中奖礼物是否会过期？", "中奖礼物有兑换时间限制，逾期后礼物将从“我的钱包”中移除，⽆法兑换。⽤户可在“我的钱包”中查看礼物的有效兑换时间。"));
        faqList.add(new Faq("礼物兑换问题", "对同⼀款礼物是否有兑换次数的限制？", "在满⾜兑换悦币的条件下，对同⼀款礼物不设兑换次数的限制"));
        faqList.add(new Faq("礼物兑换问题", "礼物多少时间更新⼀次？", "悦逛会不定期更新礼物兑换名录"));

        // The adapter is built only after every entry has been added, so it starts with the
        // complete list.
        adapter = new FaqRecyclerViewAdapter(faqList);
        faqRecyclerView.setLayoutManager(layoutManager);
        faqRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setPiwikPageParams() {
        // The same path string is also used as the page title.
        piwikPath = "/userme/setting/faq";
        piwikTitle = piwikPath;
    }
}
