// 替身服务器：关注关系与个人主页展示文件的内存数据。已注销的用户不再出现在关注、粉丝里。
// 所有读写都在 store 的锁内进行。
package stubserver;

import java.util.ArrayList;
import java.util.List;

class Social {
    /** 一条关注：from 关注了 to */
    static class Follow {
        int from;
        int to;
    }

    /** 个人主页的一个展示文件；字段名与应用的 ShowUserBean 一致 */
    static class ShowFile {
        int id;
        transient int userId;
        int fileType;
        String filename;
        String introduction;
        String url;
        String createTime;
    }

    /** 关注，按关注先后 */
    final List<Follow> follows = new ArrayList<>();
    /** 展示文件，按上传先后 */
    final List<ShowFile> showFiles = new ArrayList<>();

    private final Store store;

    Social(Store store) {
        this.store = store;
    }

    boolean isFollowing(int from, int to) {
        synchronized (store) {
            for (Follow f : follows) {
                if (f.from == from && f.to == to) return true;
            }
            return false;
        }
    }

    void follow(int from, int to) {
        synchronized (store) {
            if (isFollowing(from, to)) return;
            Follow f = new Follow();
            f.from = from;
            f.to = to;
            follows.add(f);
        }
    }

    void unfollow(int from, int to) {
        synchronized (store) {
            follows.removeIf(f -> f.from == from && f.to == to);
        }
    }

    /** userId 关注的人，最近关注的在前 */
    List<Integer> following(int userId) {
        synchronized (store) {
            List<Integer> list = new ArrayList<>();
            for (int i = follows.size() - 1; i >= 0; i--) {
                Follow f = follows.get(i);
                if (f.from == userId && store.users.containsKey(f.to)) list.add(f.to);
            }
            return list;
        }
    }

    /** userId 的粉丝，最近关注的在前 */
    List<Integer> fans(int userId) {
        synchronized (store) {
            List<Integer> list = new ArrayList<>();
            for (int i = follows.size() - 1; i >= 0; i--) {
                Follow f = follows.get(i);
                if (f.to == userId && store.users.containsKey(f.from)) list.add(f.from);
            }
            return list;
        }
    }

    /** 用户的展示文件，新的在前 */
    List<ShowFile> showFilesOf(int userId) {
        synchronized (store) {
            List<ShowFile> list = new ArrayList<>();
            for (int i = showFiles.size() - 1; i >= 0; i--) {
                if (showFiles.get(i).userId == userId) list.add(showFiles.get(i));
            }
            return list;
        }
    }

    /** 所有还在的用户的展示文件，新的在前 */
    List<ShowFile> publicShowFiles() {
        synchronized (store) {
            List<ShowFile> list = new ArrayList<>();
            for (int i = showFiles.size() - 1; i >= 0; i--) {
                if (store.users.containsKey(showFiles.get(i).userId)) list.add(showFiles.get(i));
            }
            return list;
        }
    }
}
