// 替身服务器：OtherService 的接口（运动类别等）。
package stubserver;

class OtherApi {
    static void register(StubServer s) {
        Store store = s.store;
        s.open("GET", "/sport/category", req -> store.categories);
    }
}
