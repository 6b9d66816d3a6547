package cn.com.galdetor.main;

/**
 * Shared constants of the views and logics (BaseView and ParentLogic implement it). The game reads
 * none of them, so it is empty.
 */
public interface ImageConst {
}
