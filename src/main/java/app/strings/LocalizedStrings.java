package app.strings;

/**
 * 界面文本的中文字符串集。
 */
public abstract class LocalizedStrings {

    /**
     * Assigned exactly once, by the static initializer below. Any code that reads it after class
     * initialization completes sees a non-null value. Nothing in this file creates an instance of
     * this abstract class.
     */
    public static final StringResources strings;

    static {
        // Every field is filled on a local object first, and the object goes into the final field
        // only at the end. JVM class-initialization rules make all these assignments visible to
        // any thread that reads the field afterwards. If any statement here throws, class
        // initialization fails, and every later access to the class fails too.
        StringResources s = new StringResources();
        // This is set before any text field. Its meaning is defined in StringResources, not here.
        s.isChinese = true;

        s.settingsTitle = "\u8bbe\u7f6e (Settings)";    // 设置 (Settings)
        s.back = "返回";          // 返回
        s.agentTaskHint = "描述一个任务给 Agent...";// 描述一个任务给 Agent...
        s.commandOutput = "命令输出";           // 命令输出
        s.commandFailed = "命令执行失败";          // 命令执行失败
        s.voiceInput = "语音输入";          // 语音输入
        s.releaseToSend = "松开发送";             // 松开发送
        s.slideUpToCancel = "上滑取消";             // 上滑取消
        s.tooShortToSend = "说话时间太短";          // 说话时间太短
        s.microphonePermissionRequired = "需要麦克风权限才能使用语音输入"; // 需要麦克风权限才能使用语音输入

        s.apiEndpoint = "API 地址 (Endpoint)"; // API 地址 (Endpoint)
        s.apiKey = "API 密钥 (Key)";      // API 密钥 (Key)
        s.show = "显示";  // 显示
        s.hide = "隐藏";  // 隐藏
        s.maxSteps = "最大步数 (Max Steps)";       // 最大步数 (Max Steps)
        s.maxStepsDescription = "ReAct 循环最大迭代次数";   // ReAct 循环最大迭代次数
        s.llmConcurrency = "LLM 并发上限";     // LLM 并发上限
        // The 1-50 range here is display text only; nothing in this file enforces it. It has to be
        // edited together with the limit the setting actually applies.
        s.llmConcurrencyDescription = "同时进行的 LLM API 调用数量上限 (1-50)"; // 同时进行的 LLM API 调用数量上限 (1-50)
        s.autoTranslate = "自动翻译（美系模型）";            // 自动翻译（美系模型）
        s.autoTranslateDescription = "将中文任务译为英文发给 OpenAI/Grok/Claude 系模型，回复再译回中文。默认关闭，仅在您主动开启时启用"; // 将中文任务译为英文发给 OpenAI/Grok/Claude 系模型，回复再译回中文。默认关闭，仅在您主动开启时启用
        s.appearance = "外观";         // 外观
        s.darkTheme = "深色主题 (Dark Theme)";     // 深色主题 (Dark Theme)
        s.themeOptions = "亮色 / 暗色 / 跟随系统"; // 亮色 / 暗色 / 跟随系统
        s.language = "语言 (Language)";     // 语言 (Language)
        s.languageDescription = "切换界面语言";        // 切换界面语言
        // chineseLanguage and agentChinese hold the same text, as do the two English
        // entries. Each pair is assigned separately.
        s.chineseLanguage = "中文";      // 中文
        s.englishLanguage = "English";    // English
        s.agentLanguage = "Agent 语言";       // Agent 语言
        s.agentLanguageDescription = "控制 Agent 思考和输出的语言"; // 控制 Agent 思考和输出的语言
        s.followUi = "跟随界面";      // 跟随界面
        s.agentChinese = "中文";   // 中文
        s.agentEnglish = "English";    // English
        s.fileUpload = "文件提交";     // 文件提交
        s.executionMode = "执行模式";     // 执行模式
        s.pluginTools = "插件工具";     // 插件工具
        s.image = "图片";         // 图片
        s.document = "文档";         // 文档
        s.file = "文件";         // 文件
        s.camera = "拍照";         // 拍照
        s.remove = "移除";         // 移除
        s.swarmTaskHint = "输入需要火种模式并行拆解执行的任务（可混合不同模型）"; // 输入需要火种模式并行拆解执行的任务（可混合不同模型）
        s.fleetTaskHint = "描述任务，Agent 编队跨设备/多框架协作执行..."; // 描述任务，Agent 编队跨设备/多框架协作执行...
        s.researchTopicHint = "输入需要深度调研的课题，将进行多轮搜索与交叉验证"; // 输入需要深度调研的课题，将进行多轮搜索与交叉验证
        s.backgroundTaskHint = "输入后台静默执行的任务，完成后推送结果"; // 输入后台静默执行的任务，完成后推送结果

        s.about = "关于";     // 关于
        s.version = "版本";     // 版本
        s.coreFramework = "核心框架"; // 核心框架
        s.agents = "智能体";   // 智能体
        s.current = "当前";     // 当前
        s.features = "功能";     // 功能
        s.frameworkDirectory = "框架通讯录";       // 框架通讯录
        s.frameworkStatus = "框架状态";        // 框架状态
        s.noAgentFriends = "你的智能体还没有朋友"; // 你的智能体还没有朋友
        s.plugins = "插件管理";      // 插件管理
        s.settings = "设置";                       // 设置
        s.cancel = "取消"; // 取消
        s.delete = "删除"; // 删除

        s.openSourceAttribution = "开源声明与致谢"; // 开源声明与致谢
        s.openSourceAttributionDescription = "代码参考、灵感来源与许可合规"; // 代码参考、灵感来源与许可合规

        s.backgroundRunning = "后台运行";         // 后台运行
        s.backgroundMode = "后台运行策略";         // 后台运行策略
        s.powerSaverMode = "后台省电模式";     // 后台省电模式
        s.powerSaverModeDescription = "降低后台轮询频率和动画帧率，延长续航"; // 降低后台轮询频率和动画帧率，延长续航
        s.batteryOptimizationIgnored = "已忽略电池优化"; // 已忽略电池优化
        s.batteryOptimizationIgnoredDescription = "系统不会在息屏时限制后台运行"; // 系统不会在息屏时限制后台运行
        s.batteryOptimizationNotIgnored = "电池优化未忽略"; // 电池优化未忽略
        s.batteryOptimizationNotIgnoredDescription = "点击跳转系统设置，关闭后可防止息屏限制"; // 点击跳转系统设置，关闭后可防止息屏限制

        s.contactUs = "联系我们";     // 联系我们

        s.copyright = "版权声明";     // 版权声明
        s.copyrightNotice = "© 2026 示例公司"; // © 2026 示例公司

        s.daily = "每日";                             // 每日
        s.goToSettings = "前往设置 →";                       // 前往设置 →
        s.legalAndContact = "法律与联系";         // 法律与联系
        s.license = "许可证";             // 许可证
        s.monthly = "每月";                         // 每月
        s.noTokenUsageData = "暂无 Token 用量数据。开始使用后自动记录。"; // 暂无 Token 用量数据。开始使用后自动记录。
        s.tokenUsageStatistics = "Token 用量统计"; // Token 用量统计
        s.totalUsage = "总用量"; // 总用量
        s.totalCalls = "总调用次数"; // 总调用次数
        s.inputTokens = "输入 Token"; // 输入 Token
        s.outputTokens = "输出 Token"; // 输出 Token
        s.byModel = "按模型统计"; // 按模型统计
        s.model = "模型名称"; // 模型名称
        s.totalTokens = "总 Token"; // 总 Token
        s.weekly = "每周";                 // 每周
        s.autoUpdate = "自动更新"; // 自动更新
        s.autoUpdateDescription = "打开设置自动检查更新 (GitHub/Gitee Releases)"; // 打开设置自动检查更新 (GitHub/Gitee Releases)
        s.checking = "检查中..."; // 检查中...
        s.downloadApk = "下载 APK"; // 下载 APK
        s.downloadingApk = "正在下载 APK..."; // 正在下载 APK...
        s.install = "安装"; // 安装
        s.wifiAutoCheck = "WiFi 自动检查"; // WiFi 自动检查
        s.wifiAutoCheckDescription = "连接 WiFi 时每小时自动检测更新"; // 连接 WiFi 时每小时自动检测更新
        s.autoDownload = "自动下载"; // 自动下载
        s.autoDownloadDescription = "检测到新版本后自动下载 APK（需开启自动检查）"; // 检测到新版本后自动下载 APK（需开启自动检查）

        s.guides = "使用指南"; // 使用指南
        s.guidesDescription = "USB 调试 / Root / 无障碍 快速上手"; // USB 调试 / Root / 无障碍 快速上手
        s.usbDebugging = "USB 调试"; // USB 调试
        s.usbDebuggingDescription = "开发者模式、ADB 连接与 APK 交付"; // 开发者模式、ADB 连接与 APK 交付
        s.rootAccess = "Root 权限"; // Root 权限
        s.rootAccessDescription = "root-plugin 使用、风险与审计"; // root-plugin 使用、风险与审计
        s.accessibility = "无障碍"; // 无障碍
        s.accessibilityDescription = "屏幕级自动化能力说明与开启方式"; // 屏幕级自动化能力说明与开启方式
        s.close = "关闭"; // 关闭

        s.addHumanTouch = "添加真人感"; // 添加真人感
        s.addScheduled = "添加定时";         // 添加定时
        s.apiReturnedModels = "API 返回模型";   // API 返回模型
        // Values with %s or %d are format patterns. They must go through String.format with
        // matching arguments, or the placeholder shows literally. A literal percent sign added to
        // such text must be written as %%.
        s.lastFired = "上次触发: %s";     // 上次触发: %s
        s.loopMode = "Loop 模式";   // Loop 模式
        s.loopModeDescription = "Agent 会根据任务复杂度自动选择合适的执行模式，无需手动切换。"; // Agent 会根据任务复杂度自动选择合适的执行模式，无需手动切换。
        s.noApiProvider = "尚未添加 API 供应商，请先前往「框架设置」配置"; // 尚未添加 API 供应商，请先前往「框架设置」配置
        s.noLocalSkills = "该智能体尚未拉取本地技能，可从全局技能池 skill.pull 拉取，或 skill.create 创建。"; // 该智能体尚未拉取本地技能，可从全局技能池 skill.pull 拉取，或 skill.create 创建。
        s.noTriggers = "暂无触发器。添加定时任务让 Agent 在指定时间自动执行。"; // 暂无触发器。添加定时任务让 Agent 在指定时间自动执行。

        s.agentParameters = "Agent 参数";         // Agent 参数
        s.providerAndModel = "供应商 & 模型"; // 供应商 & 模型
        s.refreshFileList = "刷新文件列表"; // 刷新文件列表
        s.refreshModelList = "刷新模型列表"; // 刷新模型列表
        // For example, String.format(andMoreCount, 5) gives "... 还有 5 个".
        s.andMoreCount = "... 还有 %d 个"; // ... 还有 %d 个
        s.selectModel = "选择模型"; // 选择模型
        s.shellCommandTimeout = "Shell 命令超时";   // Shell 命令超时
        s.shellCommandTimeoutDescription = "单个命令最长执行时间（秒）"; // 单个命令最长执行时间（秒）
        s.agentSkills = "智能体技能(Agent Skills)";       // 智能体技能(Agent Skills)
        s.agentTools = "智能体工具(Agent Tools)";         // 智能体工具(Agent Tools)
        s.human = "真人"; // 真人
        s.scheduledTasksAndTriggers = "定时任务 & 触发器";   // 定时任务 & 触发器
        s.scheduled = "定时"; // 定时
        s.workspaceFiles = "工作区文件";       // 工作区文件
        s.addApiProvider = "新增API供应商"; // 新增API供应商
        s.apiProvider = "API供应商";     // API供应商
        s.collapseProviderList = "收起API供应商列表"; // 收起API供应商列表
        s.contextStrategy = "上下文策略"; // 上下文策略
        s.contextStrategyValue = "内置 · Reasonix 四级折叠"; // 内置 · Reasonix 四级折叠
        s.editConnection = "编辑连接"; // 编辑连接
        s.globalPlugins = "全局插件"; // 全局插件
        s.globalSkills = "全局技能(Skills)"; // 全局技能(Skills)
        s.globalTools = "全局工具(Tools)";   // 全局工具(Tools)
        s.memoryBackend = "记忆管理后端"; // 记忆管理后端
        s.memoryBackendValue = "内置 · Markdown 文件"; // 内置 · Markdown 文件
        s.memoryManagement = "记忆管理"; // 记忆管理
        s.newConnection = "新增连接"; // 新增连接
        s.pluginManagement = "插件管理";         // 插件管理
        s.pluginManagementDescription = "浏览、安装、管理 Agent 插件"; // 浏览、安装、管理 Agent 插件
        s.provider = "供应商"; // 供应商
        // save, saveAction and saveEdit all hold the same text but are independent fields. The same
        // is true of installPlugin and install.
        s.save = "保存"; // 保存
        s.test = "测试"; // 测试
        s.testingConnection = "正在测试连接..."; // 正在测试连接...

        s.tavilyApiKey = "Tavily API Key"; // Tavily API Key
        s.tavilyApiKeyDescription = "内置 Tavily 网页搜索的 API Key，可直接填写保存，留空则不配置。"; // 内置 Tavily 网页搜索的 API Key，可直接填写保存，留空则不配置。
        s.tavilyApiKeyHint = "申请 Tavily API 之后，可以免费提升搜索性能";  // 申请 Tavily API 之后，可以免费提升搜索性能
        s.configured = "已配置";  // 已配置
        s.notConfigured = "未配置";  // 未配置
        s.saveAction = "保存";  // 保存
        s.clear = "清除"; // 清除
        s.agentSettings = "智能体设置"; // 智能体设置
        s.frameworkSettings = "框架设置"; // 框架设置
        s.systemSettings = "系统设置";   // 系统设置
        s.agentDocuments = "Agent 文档";  // Agent 文档

        s.fileIntegrityProtection = "文件完整性防护";
        s.fileIntegrityProtectionDescription = "已启用 — 保护核心目录不被修改";
        s.kernelDirectory = "内核目录";
        s.kernelIntegrityProtection = "内核完整性防护";               // 内核完整性防护
        s.kernelIntegrityProtectionDescription = "已启用 — 阻止 Agent 执行危险命令";
        s.keyStore = "密钥存储";     // 密钥存储
        s.noTrustedFrameworkDevices = "暂无受信任的框架设备。通过 ACP 配对添加。"; // 暂无受信任的框架设备。通过 ACP 配对添加。

        s.pluginCache = "插件缓存";         // 插件缓存
        s.pluginIntegrityProtection = "插件完整性防护";   // 插件完整性防护
        s.pluginIntegrityProtectionDescription = "已启用 — 验证插件签名和版本兼容性"; // 已启用 — 验证插件签名和版本兼容性
        s.protectedDirectories = "受保护的目录：";         // 受保护的目录：
        s.securityRules = "安全规则"; // 安全规则
        s.trusted = "已信任";
        s.trustedFrameworkDevices = "已信任 %d 个框架设备";       // 已信任 %d 个框架设备
        s.frameworkTrustList = "框架信任列表"; // 框架信任列表
        // This has the same text as plugins and pluginManagement. Each field is
        // assigned separately, so editing one leaves the others unchanged.
        s.pluginManagementTitle = "插件管理"; // 插件管理
        s.forceRefresh = "强制刷新";   // 强制刷新
        s.market = "市场"; // 市场
        s.installed = "已安装"; // 已安装
        s.noPluginsAvailable = "暂无可用插件";  // 暂无可用插件
        s.noInstalledPlugins = "暂无已安装插件";  // 暂无已安装插件
        s.tapRefreshToLoad = "点击刷新获取插件列表"; // 点击刷新获取插件列表
        // These three labels end with a space because the count is appended directly: "可用: " + 12
        // shows "可用: 12". Trimming them would glue the number to the colon.
        s.availablePrefix = "可用: "; // 可用:
        s.installedPrefix = "已安装: "; // 已安装:
        s.activePrefix = "活跃: ";   // 活跃:
        s.builtIn = "内置"; // 内置
        s.embedded = "已嵌入"; // 已嵌入
        s.active = "活跃"; // 活跃
        s.disabled = "已禁用"; // 已禁用
        s.notPublished = "暂未发布"; // 暂未发布
        s.uninstall = "卸载"; // 卸载
        s.installPlugin = "安装"; // 安装
        s.verifying = "校验中..."; // 校验中...
        s.activated = "已激活"; // 已激活
        s.failed = "失败"; // 失败
        s.retry = "重试"; // 重试
        s.cronScheduledTask = "CRON 定时任务";     // CRON 定时任务
        s.cronExpression = "Cron 表达式"; // Cron 表达式
        // This hint is shown as is and is not passed to a formatter here. The sample "0 9 * * *"
        // has five fields in the order the labels list them: minute 0, hour 9, then every day,
        // month and weekday.
        s.cronExpressionFormat = "分 时 日 月 周  例: 0 9 * * *"; // 分 时 日 月 周  例: 0 9 * * *
        s.cronExpressionHint = "时间参数让 Agent 帮你算，例如：帮我每天早上9点生成昨日摘要"; // 时间参数让 Agent 帮你算，例如：帮我每天早上9点生成昨日摘要
        // action and actionHint belong together as the label and the placeholder text of one
        // field.
        s.action = "执行动作"; // 执行动作
        s.actionHint = "描述 Agent 需要执行的任务..."; // 描述 Agent 需要执行的任务...
        s.actionTriggerHint = "在聊天框告诉 Agent：帮我在每天早上9点生成昨日摘要 — Agent 会自动调用 self.trigger add 配置"; // 在聊天框告诉 Agent：帮我在每天早上9点生成昨日摘要 — Agent 会自动调用 self.trigger add 配置
        s.add = "添加";                         // 添加
        s.trumanShow = "伪人模式";
        s.parameters = "配置参数";       // 配置参数
        // This shorter hint names the same three parts as the full format text below. Both need
        // the same edit if the syntax changes.
        s.windowParametersFormat = "窗口,count=N,interval=M"; // 窗口,count=N,interval=M
        // The format description and the example must agree: an HH:MM-HH:MM window, then count and
        // interval. The example 08:00-22:00,count=3,interval=60 is a 14-hour window holding 3
        // occurrences.
        s.windowParametersHint = "格式: HH:MM-HH:MM,count=N,interval=M  例: 08:00-22:00,count=3,interval=60"; // 格式: HH:MM-HH:MM,count=N,interval=M  例: 08:00-22:00,count=3,interval=60
        s.windowTriggerHint = "在聊天框告诉 Agent：帮我在每天上午10点到下午6点之间找我聊4次天，间隔至少1小时 — Agent 会自动调用 self.trigger add schedule 配置"; // 在聊天框告诉 Agent：帮我在每天上午10点到下午6点之间找我聊4次天，间隔至少1小时 — Agent 会自动调用 self.trigger add schedule 配置
        s.noEntries = "暂无条目"; // 暂无条目
        s.noDocs = "暂无文档"; // 暂无文档
        s.agentToolsDescription = "该 Agent 专属的命令工具，仅在当前 Agent 可用。全局命令通过 self.tools 查看。"; // 该 Agent 专属的命令工具，仅在当前 Agent 可用。全局命令通过 self.tools 查看。
        s.agentToolsEmpty = "暂未配置专属工具。Agent 使用全局工具池（self.tools）中的命令。";
        s.agentSkillsDescription = "该 Agent 本地已加载的技能，Markdown 剧本格式。使用 skill.run <name> 执行。";
        s.noWorkspaceDocuments = "工作区暂无文档";                  // 工作区暂无文档
        s.deleteDocument = "删除文档";                     // 删除文档
        s.deleteDocumentConfirm = "确定删除此文档？此操作不可恢复。";     // 确定删除此文档？此操作不可恢复。
        s.deleteCommandSetConfirm = "确定删除命令集 %s ？此操作将移除该命令集及其全部命令，不可恢复。"; // 确定删除命令集 %s ？此操作将移除该命令集及其全部命令，不可恢复。
        s.resetDocument = "重置文档"; // 重置文档
        s.resetDocumentConfirm = "确定将此文档重置为预置版？当前修改将丢失。"; // 确定将此文档重置为预置版？当前修改将丢失。
        s.open = "打开";                             // 打开
        s.noAppCanOpen = "没有可打开此文档的应用。";              // 没有可打开此文档的应用。

        s.online = "在线";               // 在线
        s.onlineDescription = "Chat 开放 · 接受委派任务"; // Chat 开放 · 接受委派任务
        s.busy = "忙碌";               // 忙碌
        s.busyDescription = "Chat 开放 · 委派任务排队等待"; // Chat 开放 · 委派任务排队等待
        s.offline = "离线";               // 离线
        s.offlineDescription = "Chat 关闭 · 不响应任何外部请求"; // Chat 关闭 · 不响应任何外部请求
        s.edit = "编辑";       // 编辑
        s.saveEdit = "保存";   // 保存
        s.frameworkCard = "框架名片";     // 框架名片
        s.remarkName = "备注名称";       // 备注名称
        // There is one %d, the number of hosted agents. For example, 2 gives "托管智能体 (2)".
        s.hostedAgentsCount = "托管智能体 (%d)";    // 托管智能体 (%d)
        s.deleteFramework = "删除框架";   // 删除框架
        s.trustFramework = "信任框架";   // 信任框架
        s.untrust = "解除信任";   // 解除信任
        s.agentName = "智能体名称";     // 智能体名称
        s.intro = "简介";               // 简介
        s.noDescription = "暂无简介";       // 暂无简介
        s.deleteAgent = "删除智能体";       // 删除智能体
        s.confirmDelete = "确认删除";         // 确认删除
        // The %s is wrapped in corner brackets, so the argument appears quoted inside the
        // sentence.
        s.deleteAgentConfirm = "确定要永久删除「%s」吗？该操作将删除智能体的所有数据，包括工作区文件、记忆和会话记录。"; // 确定要永久删除「%s」吗？该操作将删除智能体的所有数据，包括工作区文件、记忆和会话记录。
        s.agentNameRequired = "智能体名称 *";                     // 智能体名称 *
        s.agentNameExample = "例如：研究助手";                   // 例如：研究助手
        s.workspaceFolderName = "工作区文件夹名称";                   // 工作区文件夹名称
        s.workspaceFolderNameDefault = "默认与智能体名称相同";                     // 默认与智能体名称相同
        // The %s takes the full folder path, shown after the colon.
        s.workspaceFolderPath = "将创建于: %s";                 // 将创建于: %s
        s.agentIntro = "智能体简介";                       // 智能体简介
        s.agentIntroHint = "描述这个智能体的职责和能力...";       // 描述这个智能体的职责和能力...

        s.createAgent = "创建智能体"; // 创建智能体
        // The %d takes an integer. For example, 3 gives "智能体 3".
        s.agentNumber = "智能体 %d"; // 智能体 %d
        s.addFramework = "添加框架";         // 添加框架
        s.frameworkName = "框架名称";         // 框架名称
        s.frameworkNameExample = "如: 办公室电脑"; // 如: 办公室电脑
        s.frameworkAddress = "地址 (可选)";   // 地址 (可选)
        // The %d takes an integer placed after the colon, in host:port form. Passing 8080 makes
        // the hint end in ":8080".
        s.frameworkAddressExample = "如: 192.168.1.100:%d"; // 如: 192.168.1.100:%d
        s.frameworkAddressExampleSocket = "如: localhost:8080 或 /path/to/socket"; // 如: localhost:8080 或 /path/to/socket
        s.scanLan = "扫描局域网";   // 扫描局域网
        s.discoveredDevices = "发现的设备:"; // 发现的设备:
        s.pendingPairRequests = "待处理配对请求";         // 待处理配对请求
        s.noPendingPairRequests = "暂无配对请求";             // 暂无配对请求
        s.accept = "同意"; // 同意
        s.reject = "拒绝"; // 拒绝
        s.accepted = "已同意 — 双方已加入通讯录"; // 已同意 — 双方已加入通讯录
        s.declined = "已拒绝"; // 已拒绝
        s.failedToRespond = "回复失败，请确认对方在线"; // 回复失败，请确认对方在线
        s.noFrameworksFound = "未发现局域网框架";     // 未发现局域网框架
        s.noFrameworksFoundHint = "点击「扫描局域网」刷新列表；SolteVel 设备显示「添加」按钮发送配对请求"; // 点击「扫描局域网」刷新列表；SolteVel 设备显示「添加」按钮发送配对请求
        s.pairRequestSent = "配对请求已发送，等待对方同意"; // 配对请求已发送，等待对方同意
        s.pairRequestFailed = "发送失败 — 请确认对方在线、两台设备在同一 WiFi（防火墙可能拦截）"; // 发送失败 — 请确认对方在线、两台设备在同一 WiFi（防火墙可能拦截）
        s.clearProcessed = "清除已处理"; // 清除已处理
        s.manualAdd = "手动添加";         // 手动添加
        s.manualAddDescription = "已添加（非 SolteVel 框架直接入册）"; // 已添加（非 SolteVel 框架直接入册）

        s.frameworkPairRequest = "框架配对请求";         // 框架配对请求
        s.frameworkPairRequestMessage = "%s 请求加入你的框架通讯录"; // %s 请求加入你的框架通讯录
        s.frameworkPairRequestHint = "同意后双方加入通讯录。建议先与对方核对指纹短码，确认是本人的设备。"; // 同意后双方加入通讯录。建议先与对方核对指纹短码，确认是本人的设备。
        s.later = "稍后";         // 稍后
        s.processedRequests = "已处理请求";         // 已处理请求
        s.noProcessedRequests = "暂无已处理请求"; // 暂无已处理请求

        s.copy = "复制"; // 复制
        s.bigBang = "大爆炸"; // 大爆炸
        s.quote = "引用"; // 引用
        s.saveImages = "保存图片"; // 保存图片
        s.markImage = "标注图片"; // 标注图片
        s.share = "分享"; // 分享
        s.retract = "撤回";   // 撤回
        s.shareTo = "分享到"; // 分享到

        s.outputDirectory = "输出目录"; // 输出目录
        s.currentOutputDirectory = "当前输出目录"; // 当前输出目录
        // This text starts with an emoji made of more than one UTF-16 char. String length and
        // substring counts therefore exceed the visible character count.
        s.outputNotWritable = "⚠️ 不可写 — 点击授权『所有文件访问』，Agent 交付的文件才会出现在这里"; // ⚠️ 不可写 — 点击授权『所有文件访问』，Agent 交付的文件才会出现在这里
        s.grant = "去授权"; // 去授权
        s.allFilesAccessRequired = "需要『所有文件访问』权限"; // 需要『所有文件访问』权限
        s.allFilesAccessDescription = "SolteVel 会把交付的文件写入公共输出目录 /storage/emulated/0/SolteVel/，手机文件管理器可直接查看。"; // SolteVel 会把交付的文件写入公共输出目录 /storage/emulated/0/SolteVel/，手机文件管理器可直接查看。
        // This has the same text as grantAccess but is a separate field, so the two can change
        // independently.
        s.grantAccess = "去授权";
        s.laterAccess = "暂不";
        s.safetyLevels = "安全分级权限"; // 安全分级权限
        s.standard = "标准"; // 标准
        s.trustedLevel = "信任";
        s.standardDescription = "标准 — 中危操作需提升权限（点击切换为信任）"; // 标准 — 中危操作需提升权限（点击切换为信任）
        s.trustedDescription = "信任 — 中危操作也放行（点击切换为标准）";
        s.lowRiskDescription = "• 普通（新建/写入文件、通知等）— 始终放行";
        s.midRiskStandardDescription = "• 中危（删除/修改文件、剪贴板、截图录屏）— 标准拒绝"; // • 中危（删除/修改文件、剪贴板、截图录屏）— 标准拒绝
        s.midRiskTrustedDescription = "• 中危（删除/修改文件、剪贴板、截图录屏）— 信任放行";
        s.highRiskDescription = "• 高危（清空/卸载/系统级/拍照）— 每次弹窗询问，拒绝即阻挡"; // • 高危（清空/卸载/系统级/拍照）— 每次弹窗询问，拒绝即阻挡

        s.localFingerprint = "本机指纹码"; // 本机指纹码
        s.localFingerprintDefault = "缺省 = 显示指纹码";
        s.unknown = "未知";

        s.gallaViaPairingRequest = "记忆孪生配对请求"; // 记忆孪生配对请求
        s.gallaViaPairingWarning = "请确认是个人设备请求，请勿与他人设备记忆孪生"; // 请确认是个人设备请求，请勿与他人设备记忆孪生
        s.requestingDevice = "请求设备: %s"; // 请求设备: %s
        s.requestingModel = "型号: %s"; // 型号: %s
        s.afterConsentSync = "同意后，双方 Agent 的记忆将开始同步。"; // 同意后，双方 Agent 的记忆将开始同步。
        // agree matches accept, but disagree differs from reject. The twin-pairing dialog
        // therefore does not reuse the general pairing buttons' text.
        s.agree = "同意"; // 同意
        s.disagree = "不同意"; // 不同意
        s.verifyPairingCode = "验证配对码"; // 验证配对码
        // The "6 位" in this text states the code length. It has to match the length of the code
        // the devices actually display.
        s.verifyPairingCodeHint = "请确认两台设备显示相同的 6 位验证码"; // 请确认两台设备显示相同的 6 位验证码
        // The literal "..." follows the placeholder, so trailing dots appear after the argument
        // whatever its length.
        s.pairingDevice = "配对设备: %s..."; // 配对设备: %s...
        s.pairingMismatchWarning = "如验证码不一致，说明存在中间人攻击，请立即取消"; // 如验证码不一致，说明存在中间人攻击，请立即取消
        s.confirmMatchPairing = "一致，确认配对"; // 一致，确认配对
        s.gallaViaPairing = "记忆孪生配对"; // 记忆孪生配对
        s.gallaViaPairingIntro = "即将与以下设备建立记忆孪生配对："; // 即将与以下设备建立记忆孪生配对：
        s.gallaViaPairingDescription = "配对后本设备的 Agent 记忆将与对方同步。请确认是个人设备，勿与他人设备配对。"; // 配对后本设备的 Agent 记忆将与对方同步。请确认是个人设备，勿与他人设备配对。
        s.confirmPairing = "确认配对"; // 确认配对
        s.gallaViaPaired = "记忆孪生配对成功！执行 twin.sync 立即同步工作区"; // 记忆孪生配对成功！执行 twin.sync 立即同步工作区
        // This has the same text as unknown, assigned separately.
        s.unknownValue = "未知"; // 未知

        // These three labels are identical to their own text in both case and spelling. The notes
        // label is capitalized while the other two are not.
        s.memory = "memory"; // memory
        // This takes four integer arguments in this order: long-term, mid-term, project, total.
        // For example, String.format(memoryStats, 3, 2, 1, 6) gives "长期 3 · 中期 2 · 项目 1 · 共 6
        // 个文档". Each %d needs an integral argument. A string argument throws
        // IllegalFormatConversionException, and too few arguments throws
        // MissingFormatArgumentException.
        s.memoryStats = "长期 %d · 中期 %d · 项目 %d · 共 %d 个文档"; // 长期 %d · 中期 %d · 项目 %d · 共 %d 个文档
        s.notes = "Notes"; // Notes
        s.notesCount = "共 %d 个文档"; // 共 %d 个文档
        s.evolution = "evolution"; // evolution
        // This also takes four integers: failure patterns, user reactions, framework feedback,
        // total. The total is passed in; it is not computed from the other three here.
        s.evolutionStats = "失败模式 %d · 用户反应 %d · 框架反馈 %d · 共 %d 个文件"; // 失败模式 %d · 用户反应 %d · 框架反馈 %d · 共 %d 个文件

        s.core = "核心"; // 核心
        s.pluginType = "插件"; // 插件

        s.pin = "指定"; // 指定

        s.agentModelNotConfigured = "智能体还未配置模型"; // 智能体还未配置模型
        s.notConfiguredValue = "未配置"; // 未配置

        s.volcanoEngine = "火山引擎"; // 火山引擎

        s.newSession = "新建会话"; // 新建会话
        s.history = "历史"; // 历史

        s.enabled = "已启用";
        s.agentCardTitle = "智能体名片";
        s.agentModeAuto = "自动";
        s.agentModeAutoDesc = "Agent 按任务自动选择执行模式";
        s.agentModeManual = "手动";
        s.agentModeManualDesc = "每个任务由你选择执行模式";
        s.agentModeFullyManual = "全手动";
        s.agentModeFullyManualDesc = "由你选择模式并确认每一步";
        s.agentsDirLabel = "智能体目录";
        s.agentTitleFormat = "智能体：%s";
        s.confirm = "确认";
        s.connectionOk = "连接成功";
        s.connectionFailed = "连接失败";
        s.hostLabel = "主机";
        s.hostPlaceholder = "如: 192.168.1.100";
        s.portLabel = "端口";
        s.portPlaceholder = "默认端口";
        s.installing = "安装中...";
        s.loadingStatus = "加载中...";
        s.memoryDescription = "智能体记忆以 Markdown 文件保存在各自目录中";
        s.providerHint = "选择预设后自动填入地址与模型";
        s.noneSelectedText = "未选择";
        s.selectedCountFormat = "已选择 %d 项";
        s.recordingFailed = "录音失败";
        s.voiceStartFailed = "无法启动语音输入";
        s.securityRulesDescription = "受信任的规则、设备与锁定路径";
        s.sidebarToneOkHint = "就绪";
        s.sidebarToneErrorHint = "异常";
        s.skillPoolEmpty = "全局技能池暂无技能";
        s.toolPoolEmpty = "全局工具池暂无工具";
        s.submitLabel = "提交";

        // This must stay the last statement. The field then never refers to a partly filled set.
        strings = s;
    }

}
