/*
 * Builds the marketing home screen. On each visit with a logged-in user, it requests member,
 * stored-value card and ticket statistics in parallel and fills the summary blocks, or shows an
 * empty state when there are neither cards nor tickets. The card and ticket lists below are
 * fetched in pages of ten only when their expand rows are tapped. Page counters, all-loaded flags
 * and the expand labels together decide whether a tap fetches another page or only folds and
 * unfolds the list. Every network reply is posted through the fragment's handler before it touches
 * views. String events and EventStatusInfo events reset the lists, patch item statuses in place,
 * or reload a first page.
 */
package com.lanlazo.honey.chain.fragment.main.active;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.ActiveCardItemBean;
import com.lanlazo.honey.chain.bean.ActiveMainStatisticsCardDataBean;
import com.lanlazo.honey.chain.bean.ActiveMainStatisticsTicketDataBean;
import com.lanlazo.honey.chain.bean.ActiveTicketItemBean;
import com.lanlazo.honey.chain.bean.ActiveVipStatisticsCountBean;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.event.EventStatusInfo;
import com.lanlazo.honey.chain.fragment.BaseFragment;
import com.lanlazo.honey.chain.fragment.main.active.activity.ActiveStatisticsMainActivity;
import com.lanlazo.honey.chain.fragment.main.active.activity.VipListMainActivity;
import com.lanlazo.honey.chain.fragment.main.active.adapter.CardListAdapter;
import com.lanlazo.honey.chain.fragment.main.active.adapter.TicketListAdapter;
import com.lanlazo.honey.chain.fragment.main.shareholderCard.activity.PublishShareholderCardActivity;
import com.lanlazo.honey.chain.view.StatusBarUtil;
import com.lanlazo.honey.chain.util.AnimUtil;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.prefs.UserManager;
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.widget.ViewDisplayPop;
import com.lanlazo.honey.chain.util.widget.circleProgress.CircleProgress;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @describe 营销
 */
public class FragmentActive extends BaseFragment {

    /**
     * Card list widgets: the tappable expand row with its label, two half views that are visible
     * only while the list is open, and the list itself.
     */
    @BindView(R.id.textCardExpand)
    TextView textCardExpand;
    @BindView(R.id.viewCardExpand)
    ViewGroup viewCardExpand;
    @BindView(R.id.viewHalf_left_card)
    View viewHalf_left_card;
    @BindView(R.id.viewHalf_right_card)
    View viewHalf_right_card;
    @BindView(R.id.recyclerView_card)
    RecyclerView recyclerView_card;
    /**
     * Created in initView; the null checks in onEvent and onEventStatus cover events that arrive
     * before it exists.
     */
    private CardListAdapter cardAdapter;

    /**
     * Ticket list widgets, laid out and handled exactly like the card group above.
     */
    @BindView(R.id.textTicketExpand)
    TextView textTicketExpand;
    @BindView(R.id.viewTicketExpand)
    ViewGroup viewTicketExpand;
    @BindView(R.id.viewHalf_left_ticket)
    View viewHalf_left_ticket;
    @BindView(R.id.viewHalf_right_ticket)
    View viewHalf_right_ticket;
    @BindView(R.id.recyclerView_ticket)
    RecyclerView recyclerView_ticket;
    private TicketListAdapter ticketAdapter;


    /**
     * updateEmptyView switches viewData and viewNoData as a pair, while viewCard and viewTicket
     * each hide their own block when their statistics have nothing to show.
     */
    @BindView(R.id.viewCard)
    ViewGroup viewCard;
    @BindView(R.id.viewTicket)
    View viewTicket;
    @BindView(R.id.viewNoData)
    View viewNoData;
    @BindView(R.id.viewData)
    View viewData;
    @BindView(R.id.viewContent)
    View viewContent;
    /**
     * Its spinner is stopped as soon as a refresh starts; the loading dialog shows progress
     * instead.
     */
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    //vip统计数据
    private ActiveVipStatisticsCountBean vipStatistics;
    //储值卡统计数据
    private ActiveMainStatisticsCardDataBean cardStatistics;
    //卡券统计数据
    private ActiveMainStatisticsTicketDataBean ticketStatistics;


    /**
     * Six empty-state images, loaded only when updateEmptyView chooses the empty state.
     */
    @BindView(R.id.ivIcon1)
    ImageView ivIcon1;
    @BindView(R.id.ivIcon2)
    ImageView ivIcon2;
    @BindView(R.id.ivIcon3)
    ImageView ivIcon3;
    @BindView(R.id.ivIcon4)
    ImageView ivIcon4;
    @BindView(R.id.ivIcon5)
    ImageView ivIcon5;
    @BindView(R.id.ivIcon6)
    ImageView ivIcon6;


    /**
     * Member counts, filled from the vip statistics reply: the total and the monthly new count.
     */
    @BindView(R.id.textVip_totalCount)
    TextView textVip_totalCount;
    @BindView(R.id.textVip_addCount)
    TextView textVip_addCount;

    /**
     * Card statistics views: each progress circle is paired with a pop label that shows the
     * matching figure.
     */
    @BindView(R.id.textConsumeMoney)
    TextView textConsumeMoney;
    @BindView(R.id.circleProgress_consume)
    CircleProgress circleProgress_consume;
    @BindView(R.id.viewDisplayPop_card_consume)
    ViewDisplayPop viewDisplayPop_card_consume;

    @BindView(R.id.textGrandTotalMoney)
    TextView textGrandTotalMoney;
    @BindView(R.id.circleProgress_grandTotal)
    CircleProgress circleProgress_grandTotal;
    @BindView(R.id.viewDisplayPop_card_grandTotal)
    ViewDisplayPop viewDisplayPop_card_grandTotal;

    /**
     * Ticket counts from the ticket statistics reply; the used count also fills the ticket pop
     * label.
     */
    @BindView(R.id.textTicketGetCount)
    TextView textTicketGetCount;
    @BindView(R.id.textTicketUseCount)
    TextView textTicketUseCount;
    @BindView(R.id.textTicketGiveOut)
    TextView textTicketGiveOut;
    @BindView(R.id.circleProgress_ticket)
    CircleProgress circleProgress_ticket;
    @BindView(R.id.viewDisplayPop_ticket)
    ViewDisplayPop viewDisplayPop_ticket;


    /**
     * One client serves every request on this screen.
     */
    private ActiveHttpHelper apiClient = new ActiveHttpHelper();
    /**
     * 1-based page last requested for each list. A tap moves it forward before the request, and a
     * failure moves it back, so after a failed request it names the last page that loaded again.
     */
    private int cardPage = 1;
    private int ticketPage = 1;
    /**
     * Rows per request, and also the divisor in the expand test, where an exact multiple means
     * more rows may exist.
     */
    private int pageSize = 10;
    /**
     * Set only by a successful list reply, once the adapter holds at least the reply's total. It
     * is false until then, so a list whose size is an exact multiple of pageSize is still asked
     * for a further page.
     */
    private boolean cardAllLoaded = false;
    private boolean ticketAllLoaded = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_active;
    }

    @Override
    protected void initView() {

        // post defers this until the view is attached; it then sets viewContent's top margin to
        // the status bar height so the content starts below it.
        viewContent.post(() -> {
            ViewGroup.MarginLayoutParams rlp = (ViewGroup.MarginLayoutParams) viewContent.getLayoutParams();
            rlp.topMargin = StatusBarUtil.getStatusBarHeight(MyApp.getAppContext());
            viewContent.setLayoutParams(rlp);
        });


        // Each adapter supplies its own scroll listener and layout manager. The manager is created
        // here, handed to the adapter first, and then read back for the list, so the list and
        // adapter share it.
        cardAdapter = new CardListAdapter(getContext(), new LinearLayoutManager(getContext()));
        recyclerView_card.addOnScrollListener(cardAdapter.getScrollListener());
        recyclerView_card.setLayoutManager(cardAdapter.getLayoutManager());
        recyclerView_card.setAdapter(cardAdapter);

        ticketAdapter = new TicketListAdapter(getContext(), new LinearLayoutManager(getContext()));
        recyclerView_ticket.addOnScrollListener(ticketAdapter.getScrollListener());
        recyclerView_ticket.setLayoutManager(ticketAdapter.getLayoutManager());
        recyclerView_ticket.setAdapter(ticketAdapter);

        // These texts stay in place until a card reply with issued cards, or a ticket reply with a
        // ticket list, overwrites them.
        viewDisplayPop_card_consume.setTextValue("30.20");
        viewDisplayPop_card_grandTotal.setTextValue("15.32");
        viewDisplayPop_ticket.setTextValue("0");

        // Loads statistics at creation, without waiting for a later onVisible call.
        onVisible();


        refreshLayout.setColorSchemeResources(R.color.colorMain4, R.color.colorMain4);
        // The dialog shown here is dismissed by the ticket statistics reply, by a list reply or by
        // any failure. The swipe spinner itself is stopped at the end of this block.
        refreshLayout.setOnRefreshListener(() -> {
            getLoadingDialog().show();

            onVisible();

            //如果已经是展开的，重新刷新一下数据
            if (!textCardExpand.getText().toString().equals("展开")) {
                // Restarting at page 1 makes the reply replace the adapter's rows instead of
                // appending to them.
                cardPage = 1;
                loadCardList();
            }

            //如果已经是展开的，重新刷新一下数据
            if (!textTicketExpand.getText().toString().equals("展开")) {
                ticketPage = 1;
                loadTicketList();
            }

            refreshLayout.setRefreshing(false);
        });

    }

    @Override
    public void onVisible() {

        // Without a login, nothing is requested; only the refresh_login string is posted.
        // Statistics load later, when onEvent receives refresh_login_init.
        if (!UserManager.isLoggedIn()) {
            //未登录，通知重新登录
            EventBus.getDefault().post("refresh_login");
            return;
        }


        loadStatistics();
    }

    /**
     * One handler serves the six bound views. The two expand rows choose between loading a page
     * and folding the list; the other views open screens or post an event.
     */
    @OnClick({R.id.btnPublishCard, R.id.viewCardExpand, R.id.viewTicketExpand, R.id.viewVip, R.id.viewVipNew, R.id.viewStatistics})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.viewCardExpand:

                // An empty adapter means nothing has been fetched yet, or the list was cleared, so
                // this tap loads page 1.
                if (cardAdapter.getDataSize() == 0) {

                    // The row stays disabled until a reply callback enables it again, so repeated
                    // taps cannot send overlapping page requests.
                    viewCardExpand.setEnabled(false);
                    cardPage = 1;

                } else {
                    // A remainder, or a reply whose total is reached, means every row is already
                    // loaded and the tap only folds or unfolds the list. With pageSize 10, 13 rows
                    // just toggle, while 20 rows of a larger total ask for page 3.
                    if (cardAllLoaded || cardAdapter.getDataSize() % pageSize != 0) {

                        //折叠数据
                        if (recyclerView_card.getVisibility() == View.VISIBLE) {
                            // GONE takes the list out of layout, while INVISIBLE keeps the space
                            // of the half views.
                            recyclerView_card.setVisibility(View.GONE);
                            viewHalf_left_card.setVisibility(View.INVISIBLE);
                            viewHalf_right_card.setVisibility(View.INVISIBLE);

                            // Reverses the expand rotation of the row's second child (180 to 0,
                            // with the same other arguments).
                            viewCardExpand.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(180.0F, 0.0F, 0, 200L));

                            textCardExpand.setText(R.string.active_expand);

                            return;
                        }

                        //展开数据
                        recyclerView_card.setVisibility(View.VISIBLE);
                        viewHalf_left_card.setVisibility(View.VISIBLE);
                        viewHalf_right_card.setVisibility(View.VISIBLE);

                        viewCardExpand.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(0.0F, 180.0F, 0, 200L));

                        textCardExpand.setText(R.string.active_collect);

                        return;
                    }

                    // The size is a non-zero multiple of pageSize and the total has not been
                    // reached, so the next page is asked for. For example, 20 rows on page 2 lead
                    // to a request for page 3.
                    viewCardExpand.setEnabled(false);
                    cardPage++;

                }

                // Reached from both the first-load branch and the next-page branch; the fold and
                // unfold branches return before this line.
                loadCardList();
                break;

            // Same rules as the card row, applied to the ticket adapter, ticketPage and
            // ticketAllLoaded.
            case R.id.viewTicketExpand:

                if (ticketAdapter.getDataSize() == 0) {

                    viewTicketExpand.setEnabled(false);
                    ticketPage = 1;

                } else {
                    if (ticketAllLoaded || ticketAdapter.getDataSize() % pageSize != 0) {

                        //折叠数据
                        if (recyclerView_ticket.getVisibility() == View.VISIBLE) {
                            recyclerView_ticket.setVisibility(View.GONE);
                            viewHalf_left_ticket.setVisibility(View.INVISIBLE);
                            viewHalf_right_ticket.setVisibility(View.INVISIBLE);

                            viewTicketExpand.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(180.0F, 0.0F, 0, 200L));

                            textTicketExpand.setText(R.string.active_expand);

                            return;
                        }

                        //展开数据
                        recyclerView_ticket.setVisibility(View.VISIBLE);
                        viewHalf_left_ticket.setVisibility(View.VISIBLE);
                        viewHalf_right_ticket.setVisibility(View.VISIBLE);

                        viewTicketExpand.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(0.0F, 180.0F, 0, 200L));

                        textTicketExpand.setText(R.string.active_collect);

                        return;
                    }

                    viewTicketExpand.setEnabled(false);
                    ticketPage++;

                }

                loadTicketList();
                break;

            // Posts a string event instead of opening the screen; onEvent answers
            // main_publish_shareholder by starting PublishShareholderCardActivity.
            case R.id.btnPublishCard:

                //跳转到发卡
                EventBus.getDefault().post("main_publish_shareholder");
                break;

            case R.id.viewStatistics:

                //打开统计
                openActivity(ActiveStatisticsMainActivity.class);
                break;


            case R.id.viewVip:
            case R.id.viewVipNew:

                openActivity(VipListMainActivity.class);
                break;

        }
    }


    @Override
    public void onEvent(String event) {
        // refresh_login_init reloads the statistics and puts both lists back into their folded,
        // empty state with page counters at 1.
        if (event.equals("refresh_login_init")) {

            onVisible();

            cardPage = 1;
            ticketPage = 1;

            recyclerView_card.setVisibility(View.GONE);
            viewHalf_left_card.setVisibility(View.INVISIBLE);
            viewHalf_right_card.setVisibility(View.INVISIBLE);

            viewCardExpand.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(180.0F, 0.0F, 0, 200L));

            textCardExpand.setText(R.string.active_expand);

            recyclerView_ticket.setVisibility(View.GONE);
            viewHalf_left_ticket.setVisibility(View.INVISIBLE);
            viewHalf_right_ticket.setVisibility(View.INVISIBLE);

            viewTicketExpand.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(180.0F, 0.0F, 0, 200L));

            textTicketExpand.setText(R.string.active_expand);


            // Cleared so that the next expand tap finds no rows and takes the first-load branch.
            if (cardAdapter != null) {
                cardAdapter.setData(null);
            }

            if (ticketAdapter != null) {
                ticketAdapter.setData(null);
            }

        } else if (event.equals("main_publish_shareholder")) {
            openActivity(PublishShareholderCardActivity.class);
        }
    }

    /**
     * Applies status changes sent as events. Types 1 and 2 patch matching card or ticket rows in
     * place by asset id, and types 3 and 4 reload the first page of the card or ticket list.
     */
    @Subscribe
    public void onEventStatus(EventStatusInfo eventStatusInfo) {

        Logger.logError("EventStatusInfo " + eventStatusInfo.toString());

        if (eventStatusInfo.getType().equals("1")) {
            if (cardAdapter != null) {
                if (cardAdapter != null && cardAdapter.getData() != null && cardAdapter.getData().size() > 0) {
                    // Every row with a matching asset id gets the new status and status text. The
                    // whole list is redrawn once after the loop, even when no row matched.
                    for (int i = 0; i < cardAdapter.getData().size(); i++) {
                        if (cardAdapter.getData().get(i).getAssetId().equals(eventStatusInfo.getId())) {
                            cardAdapter.getData().get(i).setStatus(eventStatusInfo.getStatus());
                            cardAdapter.getData().get(i).setStatusDict(eventStatusInfo.getStatusDict());
                        }
                    }

                    cardAdapter.notifyDataSetChanged();
                }
            }
        }
        if (eventStatusInfo.getType().equals("2")) {
            if (ticketAdapter != null) {
                if (ticketAdapter != null && ticketAdapter.getData() != null && ticketAdapter.getData().size() > 0) {
                    for (int i = 0; i < ticketAdapter.getData().size(); i++) {
                        if (ticketAdapter.getData().get(i).getAssetId().equals(eventStatusInfo.getId())) {
                            ticketAdapter.getData().get(i).setStatus(eventStatusInfo.getStatus());
                            ticketAdapter.getData().get(i).setStatusDict(eventStatusInfo.getStatusDict());
                        }
                    }

                    ticketAdapter.notifyDataSetChanged();
                }
            }
        }
        if (eventStatusInfo.getType().equals("3")) {
            //刷新
            cardPage = 1;
            loadCardList();
        }
        if (eventStatusInfo.getType().equals("4")) {
            //刷新
            ticketPage = 1;
            loadTicketList();
        }
    }

    /**
     * Requests page cardPage of pageSize rows. The reply uses cardPage to decide whether to
     * replace or extend the rows, so callers set the counter before calling. Either callback
     * dismisses the dialog shown here.
     */
    private void loadCardList() {
        getLoadingDialog().show();

        apiClient.getCardList2(new OnHttpResponseListener<BaseListData<ActiveCardItemBean>>() {

            @Override
            public void onFailure(ResponseDataBean responseInfo) {
                // As with every reply in this class, view work is posted through the fragment's
                // handler.
                FragmentActive.this.handler.post(() -> {
                    viewCardExpand.setEnabled(true);
                    getLoadingDialog().dismiss();
                    // A failed later page is asked for again on the next tap.
                    if (cardPage > 1) cardPage--;

                    HttpErrorHandler.handleError(MyApp.getAppContext(), responseInfo, getToast(), false);
                });

            }

            @Override
            public void onSuccess(ResponseDataBean<BaseListData<ActiveCardItemBean>> responseInfo) {

                FragmentActive.this.handler.post(() -> {
                    getLoadingDialog().dismiss();
                    viewCardExpand.setEnabled(true);
                    // The list is shown whatever the reply holds. The label and rotation change
                    // below only once every row is loaded.
                    recyclerView_card.setVisibility(View.VISIBLE);

                    // Data missing from a first-page reply means there are no cards, so the rows
                    // are cleared and the whole expand row is hidden. A later page with no data
                    // keeps the rows already shown.
                    if (responseInfo.getData() == null) {
                        if (cardPage == 1) {
                            cardAdapter.setData(null);
                            viewCardExpand.setVisibility(View.GONE);
                        }

                        return;
                    }

                    if (cardPage == 1) {
                        cardAdapter.setData(responseInfo.getData().getRecords());
                    } else {
                        cardAdapter.addAll(responseInfo.getData().getRecords());
                    }

                    // Example: with a total of 25 and pages of 10, the sizes go 10, 20, 25. Only
                    // the third reply sets the flag, and its size of 25 also leaves a remainder
                    // for the expand test.
                    cardAllLoaded = cardAdapter.getDataSize() >= responseInfo.getData().getTotal();
                    if (cardAllLoaded) {

                        // Once everything is loaded, the row takes its open look: half views
                        // shown, the second child rotated from 0 to 180, and the collapse label.
                        viewHalf_left_card.setVisibility(View.VISIBLE);
                        viewHalf_right_card.setVisibility(View.VISIBLE);

                        viewCardExpand.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(0.0F, 180.0F, 0, 200L));

                        textCardExpand.setText(R.string.active_collect);

                    }

                });
            }
        }, cardPage, pageSize);
    }

    /**
     * Mirrors loadCardList for tickets, using ticketPage, ticketAllLoaded and the ticket views.
     */
    private void loadTicketList() {
        getLoadingDialog().show();

        apiClient.getTicketList2(new OnHttpResponseListener<BaseListData<ActiveTicketItemBean>>() {
            @Override
            public void onFailure(ResponseDataBean responseInfo) {
                FragmentActive.this.handler.post(() -> {
                    viewTicketExpand.setEnabled(true);
                    getLoadingDialog().dismiss();
                    if (ticketPage > 1) ticketPage--;

                    HttpErrorHandler.handleError(MyApp.getAppContext(), responseInfo, getToast(), false);
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<BaseListData<ActiveTicketItemBean>> responseInfo) {
                FragmentActive.this.handler.post(() -> {
                    viewTicketExpand.setEnabled(true);
                    getLoadingDialog().dismiss();
                    recyclerView_ticket.setVisibility(View.VISIBLE);

                    // A first-page reply with no data hides the ticket expand row; later pages
                    // with no data keep the shown rows.
                    if (responseInfo.getData() == null) {
                        if (ticketPage == 1) {
                            ticketAdapter.setData(null);
                            viewTicketExpand.setVisibility(View.GONE);
                        }
                        return;
                    }

                    if (ticketPage == 1) {
                        ticketAdapter.setData(responseInfo.getData().getRecords());
                    } else {
                        ticketAdapter.addAll(responseInfo.getData().getRecords());
                    }

                    // Same completion test as for cards: adapter size compared with the reply's
                    // total.
                    ticketAllLoaded = ticketAdapter.getDataSize() >= responseInfo.getData().getTotal();
                    if (ticketAllLoaded) {

                        viewHalf_left_ticket.setVisibility(View.VISIBLE);
                        viewHalf_right_ticket.setVisibility(View.VISIBLE);

                        viewTicketExpand.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(0.0F, 180.0F, 0, 200L));

                        textTicketExpand.setText(R.string.active_collect);

                    }

                });
            }
        }, ticketPage, pageSize);
    }


    /**
     * Starts the three statistics requests together, and they may reply in any order. Each reply
     * stores its bean in a field before posting view updates, so updateEmptyView can combine the
     * card and ticket results whichever arrives second.
     */
    @SuppressLint("SetTextI18n")
    private void loadStatistics() {

        //vip统计
        apiClient.getVipStatisticsCount2(new OnHttpResponseListener<ActiveVipStatisticsCountBean>() {

            @Override
            public void onFailure(ResponseDataBean responseInfo) {
                showFailure(responseInfo);
            }

            @Override
            public void onSuccess(ResponseDataBean<ActiveVipStatisticsCountBean> responseInfo) {

                // Stored in the callback and read inside the post; a null bean leaves the shown
                // counts unchanged.
                vipStatistics = responseInfo.getData();

                FragmentActive.this.handler.post(() -> {
                    if (vipStatistics != null) {
                        textVip_totalCount.setText(vipStatistics.getTotal() + "");
                        textVip_addCount.setText(vipStatistics.getMonthNew() + "");
                    }
                });

            }
        });


        //储值统计
        apiClient.getCardTotalInfo2(new OnHttpResponseListener<ActiveMainStatisticsCardDataBean>() {

            @Override
            public void onFailure(ResponseDataBean responseInfo) {

                showFailure(responseInfo);
            }

            @Override
            public void onSuccess(ResponseDataBean<ActiveMainStatisticsCardDataBean> responseInfo) {

                // Stored before posting so that updateEmptyView, also run from the ticket reply,
                // sees it.
                cardStatistics = responseInfo.getData();

                FragmentActive.this.handler.post(() -> {
                    // Runs before the null check, so even a null card bean lets the current ticket
                    // result decide the empty state.
                    updateEmptyView();

                    if (cardStatistics != null) {

                        // Shows the block's first child again on every reply that carries data.
                        viewCard.getChildAt(0).setVisibility(View.VISIBLE);

                        // With no issued cards, the whole card block is hidden; updateEmptyView
                        // tests the same count.
                        if (cardStatistics.getIssueCardNum() == 0L) {

                            viewCard.setVisibility(View.GONE);

                        } else {

                            viewCard.setVisibility(View.VISIBLE);


                            // Money figures are formatted to 2 decimals. The second pop label
                            // shows the card count, not an amount, beside the card ratio circle.
                            textConsumeMoney.setText(NumberFormatUtil.formatWithDecimals(cardStatistics.getDayUseMoney().doubleValue(), 2L, false));
                            textGrandTotalMoney.setText(NumberFormatUtil.formatWithDecimals(cardStatistics.getRechargeTotal().doubleValue(), 2L, false));

                            viewDisplayPop_card_consume.setTextValue(NumberFormatUtil.formatWithDecimals(cardStatistics.getUseMoneyTotal().doubleValue(), 2L, false));
                            circleProgress_consume.setValue(cardStatistics.getUseMoneyRatio().floatValue());

                            viewDisplayPop_card_grandTotal.setTextValue(cardStatistics.getCardNum() + "");
                            circleProgress_grandTotal.setValue(cardStatistics.getCardRatio().floatValue());
                        }

                    }

                });

            }
        });

        //ticket统计
        apiClient.getTicketStatisticsInfo2(new OnHttpResponseListener<ActiveMainStatisticsTicketDataBean>() {

            @Override
            public void onFailure(ResponseDataBean responseInfo) {

                showFailure(responseInfo);
            }

            @Override
            public void onSuccess(ResponseDataBean<ActiveMainStatisticsTicketDataBean> responseInfo) {

                ticketStatistics = responseInfo.getData();

                FragmentActive.this.handler.post(() -> {
                    // The only statistics reply that dismisses the loading dialog on success; a
                    // failed request of any kind dismisses it through showFailure.
                    getLoadingDialog().dismiss();

                    updateEmptyView();

                    if (ticketStatistics != null) {

                        // hasTicketList is the same test updateEmptyView uses, so the ticket block
                        // and the empty state agree.
                        if (!ticketStatistics.hasTicketList()) {

                            viewTicket.setVisibility(View.GONE);

                        } else {

                            viewTicket.setVisibility(View.VISIBLE);

                            // Counts are shown as plain numbers; the ratio drives the ticket
                            // circle.
                            textTicketGetCount.setText(ticketStatistics.getIssueCount() + "");
                            textTicketUseCount.setText(ticketStatistics.getUseCount() + "");
                            textTicketGiveOut.setText(ticketStatistics.getTicketCount() + "");

                            viewDisplayPop_ticket.setTextValue(ticketStatistics.getUseCount() + "");
                            circleProgress_ticket.setValue(ticketStatistics.getRatio().floatValue());
                        }

                    }

                });

            }
        });

    }

    @SuppressLint("SetTextI18n")
    private void updateEmptyView() {
        // The data view is chosen if either block has content, and a null bean counts as empty.
        // Example: a card reply with zero issued cards arriving while the ticket bean is still
        // null shows the empty state, and a later ticket reply with a list switches to the data
        // view.
        if ((cardStatistics != null && cardStatistics.getIssueCardNum() > 0L) || (ticketStatistics != null && ticketStatistics.hasTicketList())) {
            viewData.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);

        } else {
            viewData.setVisibility(View.GONE);
            viewNoData.setVisibility(View.VISIBLE);

            // The empty-state images are loaded from fixed remote addresses each time this branch
            // runs.
            com.xuexiang.xui.widget.imageview.ImageLoader.get().loadImage(ivIcon1, "https://static.example/group1/M00/00/02/rBAAB2CTmECAZxxAAAHu-uuwHGQ849.png");
            com.xuexiang.xui.widget.imageview.ImageLoader.get().loadImage(ivIcon2, "https://static.example/group1/M00/00/02/rBAAB2CTmHGATrntAAD78adS4ds681.png");
            com.xuexiang.xui.widget.imageview.ImageLoader.get().loadImage(ivIcon3, "https://static.example/group1/M00/00/02/rBAAB2CTmH2AbOIkAAECAYV4ngA182.png");

            com.xuexiang.xui.widget.imageview.ImageLoader.get().loadImage(ivIcon4, "https://static.example/group1/M00/00/02/rBAAB2CTmNaAAzN9AAE096JqtO0570.png");
            com.xuexiang.xui.widget.imageview.ImageLoader.get().loadImage(ivIcon5, "https://static.example/group1/M00/00/02/rBAAB2CTmTSAYcyUAAExSmMP6jw858.png");
            com.xuexiang.xui.widget.imageview.ImageLoader.get().loadImage(ivIcon6, "https://static.example/group1/M00/00/02/rBAAB2CTmUOAbgdbAAEeUotE4ac704.png");

        }
    }

    /**
     * Shared failure path for the three statistics requests: it dismisses the dialog on the
     * handler and lets HttpErrorHandler report the reply.
     */
    private void showFailure(ResponseDataBean responseInfo) {
        FragmentActive.this.handler.post(() -> {
            getLoadingDialog().dismiss();
            HttpErrorHandler.handleError(MyApp.getAppContext(), responseInfo, getToast(), false);
        });
    }
}
