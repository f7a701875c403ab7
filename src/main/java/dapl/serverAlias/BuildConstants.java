package dapl.serverAlias;

/**
 * 构建常量类
 */
public class BuildConstants {

    /**
     * 项目版本号
     */
    public static final String VERSION = "1.0.1";
}
