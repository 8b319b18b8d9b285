// Stand-in server: an order from the passenger's side to the paid trip. A passenger order is placed
// through the server's own /standin/order and pushed to the online drivers; the grab, the trip steps
// (near, arrived, got off), the fare, payment, rating, urging, complaint and cancel answer from the
// order's state.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.DriverApi.answer;
import static stubserver.DriverApi.obj;
import static stubserver.DriverApi.ok;

public final class TripApi {
    static final String ORDER_GONE = answer(1005001, "This order no longer exists");

    private TripApi() {
    }

    static double yuan(long fen) {
        return fen / 100.0;
    }

    static double num(StandInServer.Request r, String name) {
        try {
            return Double.parseDouble(r.param(name));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** An order as the trip lists read it (ResponseParser.parseTripOrder). */
    static Map<String, Object> tripJson(Store.Order o) {
        Map<String, Object> first = obj("oid", o.oid, "key", o.key, "status", o.state, "type", 0, "input", 0,
                "setuptime", String.valueOf(o.createdAt / 1000), "getofftime", o.getOffAt / 1000,
                "tip", o.tip, "from", o.from, "to", o.to,
                "from_lng", String.valueOf(o.fromLng), "from_lat", String.valueOf(o.fromLat),
                "to_lng", String.valueOf(o.toLng), "to_lat", String.valueOf(o.toLat),
                "comment_level", o.commentScore, "comment_txt", o.commentText,
                "complaint_type", o.complaintType, "complaint_txt", o.complaintText,
                "total_fee", yuan(o.fareFen + o.otherFen), "base_total_fee", yuan(o.fareFen),
                "fare", yuan(o.fareFen), "other", yuan(o.otherFen),
                "useTaxi", obj("phone", o.passengerPhone), "is_fastcar", o.isFastCar, "is_carpool", 0);
        if (o.state == 4) {
            first.put("cancel_type", 1);
            first.put("cancel_txt_title", o.cancelReason);
        }
        return obj("trip_id", o.tripId, "order_info", obj("first", first));
    }

    /** Fare lines as PayInfo reads them (name, value). */
    static List<Object> payItems(Store.Order o) {
        List<Object> items = new ArrayList<>();
        items.add(obj("name", "Fare", "value", String.format("%.2f", yuan(o.fareFen))));
        if (o.otherFen > 0) {
            items.add(obj("name", "Other", "value", String.format("%.2f", yuan(o.otherFen))));
        }
        return items;
    }

    /** The driver's order, or the answer that refuses the request. */
    static Object ownOrder(StandInServer server, StandInServer.Request r, Store.Driver d) {
        Store.Order o = server.store.orders.get(String.valueOf(r.param("oid")));
        if (o == null || !d.phone.equals(o.driverPhone)) {
            return ORDER_GONE;
        }
        if (o.state == 4) {
            return answer(1005007, "The passenger cancelled the order", "cancelReason", o.cancelReason,
                    "msg", o.cancelReason);
        }
        return o;
    }

    interface Step {
        Object apply(Store.Driver d, Store.Order o, StandInServer.Request r);
    }

    /** An endpoint on a driver's own live order. */
    static void onOrder(StandInServer server, String name, Step step) {
        server.api(name, r -> {
            Store.Driver d = DriverApi.driver(server, r);
            if (d == null) {
                return DriverApi.TOKEN_EXPIRED;
            }
            Object o = ownOrder(server, r, d);
            return o instanceof Store.Order ? step.apply(d, (Store.Order) o, r) : o;
        });
    }

    /** A driver's own order in any state. */
    static void anyOrder(StandInServer server, String name, Step step) {
        server.api(name, r -> {
            Store.Driver d = DriverApi.driver(server, r);
            if (d == null) {
                return DriverApi.TOKEN_EXPIRED;
            }
            Store.Order o = server.store.orders.get(String.valueOf(r.param("oid")));
            if (o == null || !d.phone.equals(o.driverPhone)) {
                return ORDER_GONE;
            }
            return step.apply(d, o, r);
        });
    }

    /** DriverOrderComingReq (push type 1) for an order, as the driver's card shows it. */
    static byte[] orderComing(Store.Order o, Store.Driver d) {
        double metres = Store.distanceMetres(o.fromLat, o.fromLng, o.toLat, o.toLng);
        String distance = String.format("%.1fkm", metres / 1000);
        return new Proto().str(1, o.oid).str(2, o.key).int64(3, 0).int64(4, 0).int64(5, o.createdAt / 1000)
                .int64(6, o.tip).int64(7, 0).str(8, distance).str(9, o.from).str(10, o.to)
                .int64(12, 0).int64(13, 20).str(16, "From " + o.from + " to " + o.to + ", " + distance)
                .dbl(17, o.fromLng).dbl(18, o.fromLat).str(21, o.passengerPhone)
                .dbl(22, o.toLng).dbl(23, o.toLat).int64(24, d.listenModel).toBytes();
    }

    /** Sends an app push (frame type 4, kMsgTypeAppPushMessageReq) of the given BinaryMsg type. */
    static boolean push(StandInServer server, String phone, int type, byte[] payload) {
        return server.push.send(phone, 4, Proto.binaryMsg(type, payload));
    }

    static void install(StandInServer server) {
        Store store = server.store;

        // A passenger places an order (from, to and their coordinates; passenger's phone): the order is
        // stored and pushed to every online driver. Answers the order id and the drivers reached.
        server.path("/standin/order", r -> {
            if (r.param("from") == null || r.param("to") == null) {
                return answer(1, "from and to are needed");
            }
            Store.Order o = store.addOrder(r.param("from"), num(r, "from_lat"), num(r, "from_lng"),
                    r.param("to"), num(r, "to_lat"), num(r, "to_lng"));
            o.passengerPhone = r.param("phone") != null ? r.param("phone") : "";
            o.tip = (int) num(r, "tip");
            List<String> reached = new ArrayList<>();
            for (Store.Driver d : store.drivers.values()) {
                if (d.online && push(server, d.phone, 1, orderComing(o, d))) {
                    reached.add(d.phone);
                }
            }
            return ok("oid", o.oid, "trip_id", o.tripId, "fare", yuan(o.fareFen), "drivers", reached);
        });
        // The passenger cancels: the driver who has the order is told (push type 6).
        server.path("/standin/cancel", r -> {
            Store.Order o = store.orders.get(String.valueOf(r.param("oid")));
            if (o == null || o.state >= 12) {
                return ORDER_GONE;
            }
            o.state = 4;
            o.cancelReason = r.param("reason") != null ? r.param("reason") : "The passenger cancelled";
            if (o.driverPhone != null) {
                push(server, o.driverPhone, 6, new Proto().str(1, o.oid).str(2, o.cancelReason).toBytes());
            }
            return ok("oid", o.oid);
        });
        // The passenger pays online: the fare goes to the driver's balance and the driver is told (type 49).
        server.path("/standin/pay", r -> {
            Store.Order o = store.orders.get(String.valueOf(r.param("oid")));
            if (o == null || o.state != 13) {
                return answer(1005009, "Nothing to pay");
            }
            o.state = 15;
            Store.Driver d = store.drivers.get(o.driverPhone);
            MoneyApi.credit(d, o.isFastCar == 1, "Trip " + o.oid, o.fareFen + o.otherFen);
            push(server, o.driverPhone, 49, new Proto().str(1, o.oid)
                    .str(2, String.format("The passenger paid %.2f", yuan(o.fareFen + o.otherFen))).toBytes());
            return ok("oid", o.oid);
        });

        // Grab: the first online driver to ask wins; later ones see the winner (1001); a cancelled order 1002.
        StandInServer.Endpoint strive = r -> {
            Store.Driver d = DriverApi.driver(server, r);
            if (d == null) {
                return DriverApi.TOKEN_EXPIRED;
            }
            String oid = r.param("oid") != null ? r.param("oid") : r.param("broadcastid");
            Store.Order o = store.orders.get(String.valueOf(oid));
            if (o != null && o.state == 0 && d.online) {
                synchronized (o) {
                    if (o.state == 0) {
                        o.state = 1;
                        o.driverPhone = d.phone;
                    }
                }
            }
            return striveResult(store, d, o);
        };
        server.api("d_strivetender", strive);
        server.api("d_striveorder", strive);
        server.api("d_getstrivestatus", r -> {
            Store.Driver d = DriverApi.driver(server, r);
            if (d == null) {
                return DriverApi.TOKEN_EXPIRED;
            }
            String oid = r.param("oid") != null ? r.param("oid") : r.param("broadcastid");
            return striveResult(store, d, store.orders.get(String.valueOf(oid)));
        });
        server.api("d_report", r -> DriverApi.driver(server, r) == null ? DriverApi.TOKEN_EXPIRED : ok());
        server.api("d_deny_order/submitReason", r -> {
            Store.Driver d = DriverApi.driver(server, r);
            if (d == null) {
                return DriverApi.TOKEN_EXPIRED;
            }
            Store.Order o = store.orders.get(String.valueOf(r.param("oid")));
            if (o == null) {
                return ORDER_GONE;
            }
            o.bidders.remove(d.phone);
            return ok();
        });
        server.api("d_pullorder", r -> {
            Store.Order o = store.orders.get(String.valueOf(r.param("orderId")));
            return o == null || o.state != 0 ? ORDER_GONE : ok("order", tripJson(o));
        });

        onOrder(server, "d_nearby", (d, o, r) -> {
            o.state = Math.max(o.state, 2);
            return ok("toastMsg", "The passenger is told you are near");
        });
        onOrder(server, "d_arrived", (d, o, r) -> {
            o.state = Math.max(o.state, 3);
            return ok("toastMsg", "The passenger is told you have arrived", "relation_del", 0);
        });
        onOrder(server, "d_getoff", (d, o, r) -> {
            if (o.state < 12) {
                double lat = num(r, "lat"), lng = num(r, "lng");
                if (lat != 0 || lng != 0) {
                    o.fareFen = Store.fareFen(Store.distanceMetres(o.fromLat, o.fromLng, lat, lng));
                }
                o.state = 12;
                o.getOffAt = System.currentTimeMillis();
            }
            return ok("oid", o.oid, "tip", String.valueOf(o.tip), "driverCanLetPay", "1",
                    "price", yuan(o.fareFen), "show_price", yuan(o.fareFen), "pay_info", payItems(o),
                    "is_end_charge", 1, "input_price", String.format("%.2f", yuan(o.fareFen)), "input_change", 0);
        });
        // The driver asks the passenger to pay the fare entered (fare, other in yuan).
        onOrder(server, "d_letpay", (d, o, r) -> {
            if (o.state >= 14) {
                return answer(1005009, "The order is paid already", "item", payItems(o),
                        "total_fee", yuan(o.fareFen + o.otherFen), "price", yuan(o.fareFen));
            }
            if (r.param("fare") != null) {
                o.fareFen = Math.round(num(r, "fare") * 100);
            }
            o.otherFen = Math.round(num(r, "other") * 100);
            o.state = 13;
            return ok("item", payItems(o), "total_fee", yuan(o.fareFen + o.otherFen), "price", yuan(o.fareFen));
        });
        // The passenger paid the driver in cash.
        onOrder(server, "d_getcash", (d, o, r) -> {
            if (o.state >= 14) {
                return answer(1005009, "The order is paid already");
            }
            o.state = 14;
            return ok();
        });
        anyOrder(server, "d_getorderdetail", (d, o, r) -> ok("price_accuracy", 2, "data", obj(
                "item", payItems(o), "total_fee", yuan(o.fareFen + o.otherFen),
                "urge_status", urgeStatus(o, -1), "order_full_status", o.state,
                "comment_status", o.commentScore > 0 ? 1 : 0, "comment_score", o.commentScore,
                "my_comment", o.commentScore, "useTaxi", obj("phone", o.passengerPhone),
                "im_session_info", obj("uid", o.passengerPhone, "uname", "Passenger"))));
        anyOrder(server, "d_getextrainfo", (d, o, r) -> ok("data", obj(
                "passenger_credit_info", "", "banner_driving_txt", o.from + " - " + o.to,
                "extrainfo", obj("useTaxi", obj("phone", o.passengerPhone)),
                "one_price", yuan(o.fareFen), "free_time", 300,
                "breach_info", obj("driver_nearby_countdown", 600, "driver_nearby_time", o.createdAt / 1000 + 600,
                        "driver_nearby_content", "Reach the passenger within 10 minutes",
                        "driver_timeout_content", "You are late: the passenger may cancel for free"),
                "im_session_info", obj("uid", o.passengerPhone, "uname", "Passenger"))));
        anyOrder(server, "d_push_relation", (d, o, r) -> ok("type", 0, "oid", o.oid));
        server.api("d_carpool", r -> DriverApi.driver(server, r) == null ? DriverApi.TOKEN_EXPIRED : ok());

        // Rating the passenger: 1 to 5 stars, tags, text; once only.
        anyOrder(server, "d_commentdetail", (d, o, r) -> ok("data", obj(
                "status", o.commentScore > 0 ? 1 : 0, "title", "Rate the passenger", "content", "",
                "cmt_info", o.commentScore > 0 ? obj("score", o.commentScore, "cmt_content", o.commentText,
                        "tags", commentTags(o)) : null,
                "cmt_tags", obj("low", tagGroup("What went wrong?", "1", "Late", "2", "Rude"),
                        "high", tagGroup("What was good?", "3", "On time", "4", "Friendly")))));
        anyOrder(server, "d_comment", (d, o, r) -> {
            int score = (int) num(r, "score");
            if (score < 1 || score > 5) {
                return answer(1040, "Choose 1 to 5 stars");
            }
            if (o.commentScore > 0) {
                return answer(1041, "This order is rated already");
            }
            o.commentScore = score;
            o.commentText = r.param("content") != null ? r.param("content") : "";
            o.commentTags = r.param("tag_names") != null ? r.param("tag_names") : "";
            return ok();
        });
        anyOrder(server, "d_urgemoney/get_urge_detail", (d, o, r) -> ok("data", obj(
                "custom_service_phone", "4000000000", "urge_status", urgeStatus(o, 1),
                "urge_detail_text", obj("title", "Remind the passenger to pay",
                        "content", list(String.format("Fare %.2f", yuan(o.fareFen + o.otherFen))),
                        "sub_title", list(o.from + " - " + o.to)))));
        anyOrder(server, "d_urgemoney/commit_urge", (d, o, r) -> {
            if (o.state != 13) {
                return answer(1005009, "The order is paid already");
            }
            if (o.urged) {
                return answer(1042, "The passenger was reminded already");
            }
            o.urged = true;
            return ok();
        });
        anyOrder(server, "d_complaint", (d, o, r) -> {
            if (o.complaintType != 0) {
                return answer(1043, "This order has a complaint already");
            }
            o.complaintType = Math.max(1, (int) num(r, "complaint_type"));
            o.complaintText = r.param("complaint_txt") != null ? r.param("complaint_txt") : "";
            return ok();
        });
        // The driver ends an order before the trip (legacy screen) and its tips.
        onOrder(server, "d_terminateorder", (d, o, r) -> {
            o.state = 4;
            o.cancelReason = "Ended by the driver";
            return ok("relation_del", 0);
        });
        server.api("d_terminateordertips", r -> ok("rule_link", server.apiHost() + "api/v2/d_cancel_reason",
                "not_contact", obj("alert", "The passenger cannot be reached", "confirm", "End"),
                "broke_appointment", obj("alert", "The passenger did not come", "confirm", "End"),
                "terminate_order", obj("agreement", obj("alert", "Agreed with the passenger", "confirm", "End", "cancel", "Back"),
                        "complaint", obj("alert", "Complain about the passenger", "confirm", "Complain", "cancel", "Back"),
                        "special", obj("alert", "Something else", "confirm", "End", "cancel", "Back"))));

        // Cancel pages (web): the reasons; a chosen reason cancels the order.
        StandInServer.Endpoint cancelPage = r -> {
            Store.Driver d = DriverApi.driver(server, r);
            Store.Order o = store.orders.get(String.valueOf(r.param("oid")));
            if (d == null || o == null || !d.phone.equals(o.driverPhone)) {
                return page("Cancel order", "<p>This order cannot be cancelled.</p>");
            }
            String[] reasons = {"The passenger did not come", "The passenger asked to cancel", "The car broke down"};
            if (r.param("reason") != null && o.state < 12) {
                o.state = 4;
                o.cancelReason = r.param("reason");
                return page("Cancel order", "<p id=\"done\">Order " + o.oid + " cancelled: " + o.cancelReason + "</p>");
            }
            StringBuilder b = new StringBuilder("<p>Why cancel order " + o.oid + " (" + o.from + " - " + o.to + ")?</p><ul>");
            for (String reason : reasons) {
                b.append("<li><a href=\"?oid=").append(o.oid).append("&token=").append(d.token).append("&reason=")
                        .append(reason.replace(' ', '+')).append("\">").append(reason).append("</a></li>");
            }
            return page("Cancel order", b.append("</ul>").toString());
        };
        server.api("d_cancel_reason", cancelPage);
        server.api("d_guide/dDriverCancel", cancelPage);
        // Income detail page of one order.
        server.api("d_getcharge", r -> {
            Store.Order o = store.orders.get(String.valueOf(r.param("oid")));
            if (o == null) {
                return page("Income", "<p>No such order.</p>");
            }
            return page("Income", "<p>Order " + o.oid + ": " + o.from + " - " + o.to + "</p><p>Fare "
                    + String.format("%.2f", yuan(o.fareFen)) + "</p><p>Other " + String.format("%.2f", yuan(o.otherFen)) + "</p>");
        });
    }

    static Object striveResult(Store store, Store.Driver d, Store.Order o) {
        if (o == null || o.state == 4) {
            return answer(1002, "The passenger cancelled the order");
        }
        if (d.phone.equals(o.driverPhone)) {
            return ok("oid", o.oid, "broadcastid", o.oid, "trip_id", o.tripId, "phone", o.passengerPhone,
                    "push_relation", 0, "nearbyTime", 300, "useTaxi", obj("phone", o.passengerPhone),
                    "title", "You got the order", "rst_tts", "You got the order from " + o.from);
        }
        if (o.driverPhone == null) {
            return answer(1006, "Waiting for the result", "timeout", 6);
        }
        Store.Driver winner = store.drivers.get(o.driverPhone);
        String info = DriverApi.GSON.toJson(obj("name", winner.name, "license", winner.license, "multi", 1, "leng", 0, "buff", 0));
        return answer(1001, "Another driver got the order", "title", "Another driver got the order", "oid", o.oid,
                "winner_info", info, "info", DriverApi.GSON.toJson(obj("name", d.name, "license", d.license, "multi", 1)));
    }

    /** Reminder state as the trip screens read it: 2 may remind, 3 reminded, otherwise the given value. */
    static int urgeStatus(Store.Order o, int otherwise) {
        return o.state == 13 ? (o.urged ? 3 : 2) : otherwise;
    }

    static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        java.util.Collections.addAll(l, items);
        return l;
    }

    static Map<String, Object> tagGroup(String guide, String... idAndText) {
        List<Object> tags = new ArrayList<>();
        for (int i = 0; i + 1 < idAndText.length; i += 2) {
            tags.add(obj("tag_id", idAndText[i], "content", idAndText[i + 1]));
        }
        return obj("guide", guide, "tag", tags);
    }

    static List<Object> commentTags(Store.Order o) {
        List<Object> tags = new ArrayList<>();
        for (String t : o.commentTags.split(",")) {
            if (!t.isEmpty()) {
                tags.add(obj("content", t));
            }
        }
        return tags;
    }

    /** A plain HTML page for the app's web screens. */
    static StandInServer.Reply page(String title, String body) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + body + "</body></html>";
        return new StandInServer.Reply(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
