package com.lanlazo.honey.chain.util.http.requestBody;

import com.lanlazo.honey.chain.util.json.GsonHelper;

public class BodyModifyUnionAssetTicket extends BodyPublishUnionAssetTicket {
    private String id;

    // Copies the ticket through a JSON round trip and attaches the id
    public static BodyModifyUnionAssetTicket fromTicket(String id, BodyPublishUnionAssetTicket ticket) {
        // The result is a separate copy, and later edits to it do not touch ticket.
        // unionMerchantList and the other fields come across as JSON.
        BodyModifyUnionAssetTicket e = GsonHelper.getInstance().fromJson(GsonHelper.getInstance().toJson(ticket), BodyModifyUnionAssetTicket.class);
        // The id is set after parsing, so the given id wins even when ticket is already a modify
        // body with its own id.
        e.id = id;
        return e;
    }

    public String getId() {
        return id;
    }
}
