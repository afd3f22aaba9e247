package android.dreame.module.base;

/**
 * The set-up steps that a screen runs after its layout is set, in this order.
 */
public interface BaseView {
    void initWidgets();

    void initListener();

    void initView();
}
