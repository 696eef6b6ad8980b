// 替身服务器：MessageService 的接口（按训练营分组的消息、系统消息、已读、删除），
// 并把未读消息数放进账号信息的 jpushMessageCount。
package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Camps.Camp;
import stubserver.StubServer.Fail;

class MessageApi {
    /** PUT /message/read/{id} 里表示“系统消息”的编号（训练营编号从 1001 起，不会与它相同） */
    static final int SYSTEM_ID = 5;

    static void register(StubServer s) {
        Store store = s.store;
        Messages messages = s.messages;
        Camps camps = s.camps;
        s.accountPart((u, m) -> m.put("jpushMessageCount", messages.unread(u.id)));

        s.user("GET", "/message/traincamp/list", req -> {
            synchronized (store) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<Integer, Integer> e : messages.campGroups(req.user.id).entrySet()) {
                    Camp c = camps.camps.get(e.getKey());
                    if (c == null) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("trainCampId", c.id);
                    m.put("trainCampName", c.trainCampName);
                    m.put("trainCampImg", c.trainCampImg);
                    m.put("noReadNum", e.getValue());
                    list.add(m);
                }
                return CampApi.page(req, list);
            }
        });
        s.user("GET", "/message/system/noread/num", req -> messages.systemUnread(req.user.id));
        s.user("GET", "/message/list/{trainCampId}", req ->
                CampApi.page(req, messages.ofCamp(req.user.id, req.getInt("trainCampId", 0))));
        s.user("PUT", "/message/read/{trainCampId}", req -> {
            int id = req.getInt("trainCampId", -1);
            synchronized (store) {
                if (id == SYSTEM_ID && !camps.camps.containsKey(id)) {
                    messages.readSystem(req.user.id);
                } else {
                    messages.readCamp(req.user.id, id);
                }
            }
            return "ok";
        });
        s.user("GET", "/message/system/list", req -> CampApi.page(req, messages.ofSystem(req.user.id)));
        s.user("PUT", "/message/system/read", req -> {
            messages.readSystem(req.user.id);
            return "ok";
        });
        s.user("DELETE", "/message/{pushMessageIds}", req -> {
            Set<Integer> ids = new HashSet<>();
            for (String p : String.valueOf(req.get("pushMessageIds")).split(",")) {
                if (p.trim().isEmpty()) continue;
                try {
                    ids.add(Integer.parseInt(p.trim()));
                } catch (NumberFormatException e) {
                    throw new Fail("消息id不正确");
                }
            }
            if (ids.isEmpty()) throw new Fail("请选择要删除的消息");
            if (messages.delete(req.user.id, ids) == 0) throw new Fail("消息不存在");
            return "ok";
        });
    }
}
