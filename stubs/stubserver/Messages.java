// 替身服务器：消息的内存数据。训练营消息按接收人和训练营保存；系统消息按接收人保存，
// 每个用户第一次被问到时给他一条欢迎消息（系统消息作为数据持有）。所有读写都在 store 的锁内进行。
package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

class Messages {
    /** 消息类型：1 新任务 2 新公告 3 作业待点评 4 作业已点评 5 被关注 6 加入申请 7 申请通过 8 申请被拒绝 */
    static final int TASK = 1;
    static final int NOTICE = 2;
    static final int WORK_SUBMITTED = 3;
    static final int WORK_REVIEWED = 4;
    static final int FOLLOWED = 5;
    static final int APPLY = 6;
    static final int APPLY_ACCEPTED = 7;
    static final int APPLY_REFUSED = 8;

    /** 一条训练营消息；字段名与应用的 TrainMessageBean 一致 */
    static class Msg {
        int id;
        transient int userId;
        int code;
        String title;
        String content;
        String createTime;
        int linkDataId;
        int trainCampId;
        boolean isRead;
    }

    /** 一条系统消息；字段名与应用的 SystemMessageBean 一致 */
    static class SysMsg {
        int id;
        transient int userId;
        transient boolean read;
        String title;
        String content;
        String createTime;
        String headerImage = "";
    }

    private final Store store;
    final List<Msg> messages = new ArrayList<>();
    final List<SysMsg> system = new ArrayList<>();
    /** 已经给过欢迎消息的用户 */
    private final Set<Integer> welcomed = new HashSet<>();
    private int nextId = 1;

    Messages(Store store) {
        this.store = store;
    }

    /** 给一个用户发一条训练营消息（trainCampId 为 0 表示不属于任何训练营） */
    void send(int userId, int code, String title, String content, int linkDataId, int trainCampId) {
        synchronized (store) {
            Msg m = new Msg();
            m.id = nextId++;
            m.userId = userId;
            m.code = code;
            m.title = title;
            m.content = content;
            m.createTime = Camps.now();
            m.linkDataId = linkDataId;
            m.trainCampId = trainCampId;
            messages.add(m);
            StubServer.log("message " + code + " to user " + userId + ": " + title);
        }
    }

    /** 给一个用户发一条系统消息 */
    void system(int userId, String title, String content, String headerImage) {
        synchronized (store) {
            welcome(userId);
            addSystem(userId, title, content, headerImage);
        }
    }

    private void addSystem(int userId, String title, String content, String headerImage) {
        SysMsg m = new SysMsg();
        m.id = nextId++;
        m.userId = userId;
        m.title = title;
        m.content = content;
        m.createTime = Camps.now();
        m.headerImage = headerImage == null ? "" : headerImage;
        system.add(m);
    }

    /** 用户第一次被问到时，给他一条欢迎消息 */
    void welcome(int userId) {
        synchronized (store) {
            if (welcomed.add(userId)) {
                addSystem(userId, "欢迎使用教练助手",
                        "欢迎加入教练助手！在这里可以拍摄和分析训练视频、管理学员，创建或加入训练营，发布和完成训练任务。", "");
            }
        }
    }

    /** 用户的全部未读消息数（训练营消息 + 系统消息） */
    int unread(int userId) {
        synchronized (store) {
            welcome(userId);
            int n = 0;
            for (Msg m : messages) {
                if (m.userId == userId && !m.isRead) n++;
            }
            return n + systemUnread(userId);
        }
    }

    int systemUnread(int userId) {
        synchronized (store) {
            welcome(userId);
            int n = 0;
            for (SysMsg m : system) {
                if (m.userId == userId && !m.read) n++;
            }
            return n;
        }
    }

    /** 用户在一个训练营里的消息，新的在前 */
    List<Msg> ofCamp(int userId, int trainCampId) {
        synchronized (store) {
            List<Msg> list = new ArrayList<>();
            for (int i = messages.size() - 1; i >= 0; i--) {
                Msg m = messages.get(i);
                if (m.userId == userId && m.trainCampId == trainCampId) list.add(m);
            }
            return list;
        }
    }

    /** 用户有消息的训练营（按最新消息排序）→ 未读数 */
    Map<Integer, Integer> campGroups(int userId) {
        synchronized (store) {
            Map<Integer, Integer> groups = new LinkedHashMap<>();
            for (int i = messages.size() - 1; i >= 0; i--) {
                Msg m = messages.get(i);
                if (m.userId != userId || m.trainCampId == 0) continue;
                int n = groups.getOrDefault(m.trainCampId, 0);
                groups.put(m.trainCampId, m.isRead ? n : n + 1);
            }
            return groups;
        }
    }

    void readCamp(int userId, int trainCampId) {
        synchronized (store) {
            for (Msg m : messages) {
                if (m.userId == userId && m.trainCampId == trainCampId) m.isRead = true;
            }
        }
    }

    /** 用户的系统消息，新的在前 */
    List<SysMsg> ofSystem(int userId) {
        synchronized (store) {
            welcome(userId);
            List<SysMsg> list = new ArrayList<>();
            for (int i = system.size() - 1; i >= 0; i--) {
                SysMsg m = system.get(i);
                if (m.userId == userId) list.add(m);
            }
            return list;
        }
    }

    void readSystem(int userId) {
        synchronized (store) {
            welcome(userId);
            for (SysMsg m : system) {
                if (m.userId == userId) m.read = true;
            }
        }
    }

    /** 删除用户自己的消息（训练营消息或系统消息），返回删掉的条数 */
    int delete(int userId, Set<Integer> ids) {
        synchronized (store) {
            int before = messages.size() + system.size();
            messages.removeIf(m -> m.userId == userId && ids.contains(m.id));
            system.removeIf(m -> m.userId == userId && ids.contains(m.id));
            return before - messages.size() - system.size();
        }
    }

    /** 删除符合条件的训练营消息（训练营解散、动态被删除时） */
    void removeIf(Predicate<Msg> p) {
        synchronized (store) {
            messages.removeIf(p);
        }
    }
}
