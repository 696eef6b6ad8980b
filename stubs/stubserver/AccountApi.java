// 替身服务器：AccountService 的接口（验证码、注册、登录、找回密码、身份、账号）。
// 短信验证码不真正发送：写进日志，并只对发给的那个手机号有效。
package stubserver;

import java.util.Random;

import stubserver.StubServer.Fail;
import stubserver.Store.User;

class AccountApi {
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        Store store = s.store;
        s.open("POST", "/app/user/code/register", req -> {
            String mobile = mobile(req);
            if (store.userByMobile(mobile) != null) throw new Fail("该手机号已注册");
            return sendCode(store, mobile);
        });
        s.open("POST", "/app/user/register", req -> {
            String mobile = mobile(req);
            synchronized (store) {
                checkCode(store, mobile, req.get("code"));
                if (store.userByMobile(mobile) != null) throw new Fail("该手机号已注册");
                User u = new User();
                u.id = store.nextId();
                u.mobile = mobile;
                u.password = password(req);
                u.name = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
                store.users.put(u.id, u);
                store.codes.remove(mobile);
                store.newToken(u);
                return s.account(u);
            }
        });
        s.open("POST", "/app/user/code/password", req -> {
            String mobile = mobile(req);
            if (store.userByMobile(mobile) == null) throw new Fail("该手机号未注册");
            return sendCode(store, mobile);
        });
        s.open("POST", "/app/user/password", req -> {
            String mobile = mobile(req);
            synchronized (store) {
                checkCode(store, mobile, req.get("code"));
                User u = store.userByMobile(mobile);
                if (u == null) throw new Fail("该手机号未注册");
                u.password = password(req);
                store.codes.remove(mobile);
                store.newToken(u);
                return s.account(u);
            }
        });
        s.open("POST", "/app/user/login/mobile", req -> {
            User u = store.userByMobile(mobile(req));
            if (u == null || !u.password.equals(req.get("password"))) throw new Fail("手机号或密码错误");
            store.newToken(u);
            return s.account(u);
        });
        s.user("POST", "/app/user/logout", req -> {
            req.user.token = null;
            return "ok";
        });
        s.user("GET", "/app/user/info", req -> s.account(req.user));
        s.user("PUT", "/app/user/role/{appUserRole}", req -> {
            int role = req.getInt("appUserRole", 0);
            if (role != 20 && role != 30 && role != 40) throw new Fail("身份不存在");
            // 应用把 appUserRole 为 1 的用户当作教练
            req.user.appUserRole = role == 30 ? 1 : role;
            return "ok";
        });
        s.user("GET", "/app/user/delete", req -> {
            if (!req.user.mobile.equals(req.get("userMobile"))) throw new Fail("只能注销自己的账号");
            synchronized (store) {
                store.users.remove(req.user.id);
            }
            return "ok";
        });
    }

    private static String mobile(StubServer.Req req) {
        String mobile = req.get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        return mobile;
    }

    private static String password(StubServer.Req req) {
        String password = req.get("password");
        if (password == null || password.isEmpty()) throw new Fail("请输入密码");
        return password;
    }

    private static String sendCode(Store store, String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        synchronized (store) {
            store.codes.put(mobile, code);
        }
        StubServer.log("SMS to " + mobile + ": " + code);
        return "ok";
    }

    private static void checkCode(Store store, String mobile, String code) {
        if (code == null || !code.equals(store.codes.get(mobile))) throw new Fail("验证码错误");
    }
}
