/*
 * Tells Dagger which concrete repository to supply for each IGetInfoRepo type. The three type
 * arguments together form the key, so the two bindings for PayOrder and RechargeInfoResult stay
 * distinct through their request types, SignRequest and RechargeInfoParams. Both OrderResult
 * classes in use come from different packages, one imported and one fully qualified. The @Binds
 * methods are abstract and never called, and each concrete repository must itself be obtainable
 * from the graph.
 */
package com.tortemex.tvfm.paid.inject;

import com.tortemex.tvfm.base.cleanmvp.baseusecase.IGetInfoRepo;
import com.tortemex.tvfm.paid.bean.OrderInfo;
import com.tortemex.tvfm.paid.order.OrderQrRepo;
import com.tortemex.tvfm.paid.phoenix.PhoenixBuyRepo;
import com.tortemex.tvfm.paid.usecase.order.OrderRequest;
import com.tortemex.tvfm.paid.usecase.order.OrderResult;
import com.tortemex.tvfm.paid.usecase.sign.SignRequest;
import com.tortemex.tvfm.recharge.data.OrderQueryRepo;
import com.tortemex.tvfm.recharge.data.RechargeAmountRepo;
import com.tortemex.tvfm.recharge.data.RechargeQrCodeRepo;
import com.tortemex.tvfm.recharge.model.AmountList;
import com.tortemex.tvfm.recharge.model.OrderStatus;
import com.tortemex.tvfm.recharge.model.PayOrder;
import com.tortemex.tvfm.recharge.history.HistoryQuery;
import com.tortemex.tvfm.recharge.history.HistoryResult;
import com.tortemex.tvfm.recharge.info.RechargeInfoParams;
import com.tortemex.tvfm.recharge.info.RechargeInfoResult;
import com.tortemex.tvfm.recharge.order.OrderParams;

import dagger.Binds;

@dagger.Module
public abstract class PaidRepoModule {
    @Binds
    public abstract IGetInfoRepo<PayOrder, SignRequest, RechargeInfoResult> bindPayOrderRepo(OrderQrRepo orderQrRepo);

    @Binds
    public abstract IGetInfoRepo<OrderInfo, OrderRequest, OrderResult> bindOrderInfoRepo(PhoenixBuyRepo phoenixBuyRepo);

    @Binds
    public abstract IGetInfoRepo<PayOrder, RechargeInfoParams, RechargeInfoResult> bindRechargeInfoRepo(RechargeQrCodeRepo repo);

    @Binds
    public abstract IGetInfoRepo<AmountList, HistoryQuery, HistoryResult> bindAmountListRepo(RechargeAmountRepo repo);

    /**
     * This binding's result type is the recharge package's OrderResult, not the imported paid one.
     */
    @Binds
    public abstract IGetInfoRepo<OrderStatus, OrderParams, com.tortemex.tvfm.recharge.order.OrderResult> bindOrderStatusRepo(OrderQueryRepo repo);
}
