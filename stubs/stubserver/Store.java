// 替身服务器的内存数据：用户、令牌，以及它作为数据持有的运动类别。
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    /** 一个用户；字段名与应用的 AccountBean 一致 */
    public static class User {
        public int id;
        public String token;
        public int appUserRole;
        public String mobile;
        public transient String password;
        public String name;
        public String headerImage = "";
        public String backgroundPicture = "";
        public String city = "";
        public String coachType = "";
        public String org = "";
        public String sportDate = "";
        public String introduction = "";
        public int coachLevel;
    }

    /** 运动类别；字段名与应用的 CategoryBean 一致 */
    public static class Category {
        public int id;
        public String name;
        public String img;

        Category(int id, String name) {
            this.id = id;
            this.name = name;
            this.img = "";
        }
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final List<Category> categories = new ArrayList<>();
    /** 发出的短信验证码：手机号 → 验证码 */
    public final Map<String, String> codes = new LinkedHashMap<>();
    private int nextId = 1;

    Store() {
        String[] names = {"篮球", "足球", "网球", "羽毛球", "游泳", "田径"};
        for (String name : names) {
            categories.add(new Category(categories.size() + 1, name));
        }
    }

    public synchronized int nextId() {
        return nextId++;
    }

    public synchronized User userByToken(String token) {
        if (token == null) return null;
        for (User u : users.values()) {
            if (token.equals(u.token)) return u;
        }
        return null;
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    public synchronized String newToken(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u.token;
    }
}
