package com.fennetor.entity.eventbus;

/** EventBus event: a goods voucher was redeemed or voided. */
public class EventGoodVoucherUpdate {
}
