/*
 * Builds one English set of user-interface strings and publishes it through a single shared
 * constant. A static initializer fills a local StringResources object field by field, sets its
 * language flag to false, and assigns it to the public final field as its last step. The JVM runs
 * this block once, on first use of the class, before any other thread can read the field. The
 * class is abstract and declares no constructor or methods, so it only exists to hold that
 * constant; callers read labels as AppStrings.strings.someField.
 */
package app.strings;

/**
 * English UI strings, built once into a shared instance.
 */
public abstract class AppStrings {

    /**
     * The reference is final, but the object's fields are plain assignments, not constants. They
     * can still be reassigned after initialization, and every reader shares the same instance.
     * Nothing here reads this field: it is written only by the last line of the static block.
     */
    public static final StringResources strings;

    static {
        // The object is filled through a local variable and stored in the static final field only
        // at the end. A static final field must be assigned exactly once inside the initializer.
        // Filling the local first means the field never points at a half-populated object.
        StringResources stringResources = new StringResources();
        // The flag is set to false here whatever default StringResources gives it. This marks the
        // whole set as the non-Chinese variant, and a wrong value would mislabel it for any code
        // that branches on this field.
        stringResources.isChinese = false;
        // settingsTitle and settings (assigned later) hold the same text in separate fields.
        // Editing one leaves the other unchanged, so every screen keeps its own label.
        stringResources.settingsTitle = "Settings";
        stringResources.back = "Back";
        stringResources.agentTaskHint = "Describe a task for the Agent...";
        stringResources.commandOutput = "Command output";
        stringResources.commandFailed = "Command failed";
        stringResources.voiceInput = "Voice input";
        stringResources.releaseToSend = "Release to send";
        stringResources.slideUpToCancel = "Slide up to cancel";
        stringResources.tooShortToSend = "Too short to send";
        stringResources.microphonePermissionRequired = "Microphone permission is required for voice input";
        stringResources.apiEndpoint = "API Endpoint";
        stringResources.apiKey = "API Key";
        stringResources.show = "Show";
        stringResources.hide = "Hide";
        stringResources.maxSteps = "Max Steps";
        stringResources.maxStepsDescription = "Maximum ReAct iterations before forced stop";
        stringResources.llmConcurrency = "LLM Concurrency";
        // The range in parentheses is display text only. This class checks no value, so whatever
        // code reads the setting must apply the 1 to 50 limit itself.
        stringResources.llmConcurrencyDescription = "Max simultaneous LLM API calls (1-50)";
        stringResources.autoTranslate = "Auto-translate (English models)";
        // The sentence says the feature is off by default. That describes behaviour elsewhere;
        // this assignment stores only the wording.
        stringResources.autoTranslateDescription = "Translate Chinese to English for OpenAI/Grok/Claude models, then back. Off by default — only enabled when you turn it on";
        stringResources.appearance = "Appearance";
        stringResources.darkTheme = "Dark Theme";
        stringResources.themeOptions = "Light / Dark / Follow System";
        stringResources.language = "Language";
        stringResources.languageDescription = "Switch UI language";
        // Both language options keep their native names in this English set, so the language
        // picker looks the same whichever UI language is active. agentChinese and agentEnglish
        // below repeat the same two texts in their own fields.
        stringResources.chineseLanguage = "中文";
        stringResources.englishLanguage = "English";
        stringResources.agentLanguage = "Agent Language";
        stringResources.agentLanguageDescription = "Language for Agent's thinking and responses";
        stringResources.followUi = "Follow UI";
        stringResources.agentChinese = "中文";
        stringResources.agentEnglish = "English";
        stringResources.fileUpload = "File Upload";
        stringResources.executionMode = "Execution Mode";
        stringResources.pluginTools = "Plugin Tools";
        stringResources.image = "Image";
        stringResources.document = "Document";
        stringResources.file = "File";
        stringResources.camera = "Camera";
        stringResources.remove = "Remove";
        // The four task hints (swarm, fleet, research, background) are separate fields so each
        // input box can show its own prompt. They are plain text with no format specifiers.
        stringResources.swarmTaskHint = "Describe a task for parallel swarm workers with mixed models...";
        stringResources.fleetTaskHint = "Describe a task for Agent fleet collaboration across devices/frameworks...";
        stringResources.researchTopicHint = "Enter a topic for deep research with source verification...";
        stringResources.backgroundTaskHint = "Describe a background task to run silently...";
        stringResources.about = "About";
        stringResources.version = "Version";
        stringResources.coreFramework = "Core Framework";
        stringResources.agents = "Agents";
        stringResources.current = "Current";
        stringResources.features = "Features";
        stringResources.frameworkDirectory = "Framework Directory";
        stringResources.frameworkStatus = "Framework Status";
        stringResources.noAgentFriends = "Your agents have no friends yet";
        stringResources.plugins = "Plugins";
        stringResources.settings = "Settings";
        // A plain action label with no placeholder. It can be shown as is, without String.format.
        stringResources.cancel = "Cancel";
        stringResources.delete = "Delete";
        stringResources.openSourceAttribution = "Open Source Attribution";
        stringResources.openSourceAttributionDescription = "Code references, inspiration sources, and license compliance";
        stringResources.backgroundRunning = "Background Running";
        stringResources.backgroundMode = "Background Mode";
        stringResources.powerSaverMode = "Power Saver Mode";
        stringResources.powerSaverModeDescription = "Reduce background poll frequency and animation frame rate to extend battery life";
        stringResources.batteryOptimizationIgnored = "Battery optimization ignored";
        stringResources.batteryOptimizationIgnoredDescription = "System will not restrict background running when screen is off";
        stringResources.batteryOptimizationNotIgnored = "Battery optimization not ignored";
        stringResources.batteryOptimizationNotIgnoredDescription = "Tap to jump to system settings, disable to prevent screen-off restrictions";
        stringResources.contactUs = "Contact Us";
        stringResources.copyright = "Copyright";
        stringResources.copyrightNotice = "© 2026 Example Company";
        stringResources.daily = "Daily";
        // The trailing arrow belongs to the text itself. Code that appends its own arrow would
        // show two.
        stringResources.goToSettings = "Go to Settings →";
        stringResources.legalAndContact = "Legal & Contact";
        stringResources.license = "License";
        stringResources.monthly = "Monthly";
        stringResources.noTokenUsageData = "No token usage data yet. Recording starts automatically.";
        stringResources.tokenUsageStatistics = "Token Usage Statistics";
        stringResources.totalUsage = "Total Usage";
        stringResources.totalCalls = "Total Calls";
        stringResources.inputTokens = "Input Tokens";
        stringResources.outputTokens = "Output Tokens";
        stringResources.byModel = "By Model";
        stringResources.model = "Model";
        stringResources.totalTokens = "Total Tokens";
        stringResources.weekly = "Weekly";
        stringResources.autoUpdate = "Auto Update";
        stringResources.autoUpdateDescription = "Checks automatically when settings open (GitHub/Gitee Releases)";
        stringResources.checking = "Checking...";
        stringResources.downloadApk = "Download APK";
        stringResources.downloadingApk = "Downloading APK...";
        stringResources.install = "Install";
        stringResources.wifiAutoCheck = "WiFi auto-check";
        // The hourly interval and the WiFi condition appear only in this description. The string
        // does not configure any schedule.
        stringResources.wifiAutoCheckDescription = "Check for updates hourly when on WiFi";
        stringResources.autoDownload = "Auto download";
        stringResources.autoDownloadDescription = "Download the APK automatically when a new version is found (requires auto-check)";
        stringResources.guides = "Guides";
        stringResources.guidesDescription = "Quick start: USB debugging / Root / Accessibility";
        stringResources.usbDebugging = "USB Debugging";
        stringResources.usbDebuggingDescription = "Developer mode, ADB connection, APK delivery";
        stringResources.rootAccess = "Root Access";
        stringResources.rootAccessDescription = "root-plugin usage, risks, and audit";
        stringResources.accessibility = "Accessibility";
        stringResources.accessibilityDescription = "Screen-level automation: concept and enabling";
        stringResources.close = "Close";
        stringResources.addHumanTouch = "Add Human Touch";
        stringResources.addScheduled = "Add Scheduled";
        stringResources.apiReturnedModels = "API Returned Models";
        // The string is a java.util.Formatter pattern with one %s. For example,
        // String.format(lastFired, "09:00") gives "Last fired: 09:00". Calling format with no
        // argument throws MissingFormatArgumentException.
        stringResources.lastFired = "Last fired: %s";
        stringResources.loopMode = "Loop Mode";
        stringResources.loopModeDescription = "Agent automatically selects the appropriate execution mode based on task complexity.";
        stringResources.noApiProvider = "No API provider added yet. Please go to Framework Settings to configure.";
        stringResources.noLocalSkills = "No local skills yet. Use skill.pull to fetch from the global pool, or skill.create to author one.";
        stringResources.noTriggers = "No triggers yet. Add scheduled tasks for Agent to execute automatically.";
        stringResources.agentParameters = "Agent Parameters";
        stringResources.providerAndModel = "Provider & Model";
        stringResources.refreshFileList = "Refresh file list";
        stringResources.refreshModelList = "Refresh Model List";
        // %d accepts only integral types. String.format(andMoreCount, 5) yields "... and 5 more",
        // while passing a String throws IllegalFormatConversionException.
        stringResources.andMoreCount = "... and %d more";
        stringResources.selectModel = "Select Model";
        stringResources.shellCommandTimeout = "Shell Command Timeout";
        stringResources.shellCommandTimeoutDescription = "Max execution time per command (seconds)";
        stringResources.agentSkills = "Agent Skills";
        stringResources.agentTools = "Agent Tools";
        stringResources.human = "Human";
        stringResources.scheduledTasksAndTriggers = "Scheduled Tasks & Triggers";
        stringResources.scheduled = "Scheduled";
        stringResources.workspaceFiles = "Workspace Files";
        stringResources.addApiProvider = "Add API Provider";
        stringResources.apiProvider = "API Provider";
        stringResources.collapseProviderList = "Collapse Provider List";
        stringResources.contextStrategy = "Context Strategy";
        stringResources.contextStrategyValue = "Built-in · Reasonix 4-Level Fold";
        stringResources.editConnection = "Edit Connection";
        stringResources.globalPlugins = "Global Plugins";
        stringResources.globalSkills = "Global Skills";
        stringResources.globalTools = "Global Tools";
        stringResources.memoryBackend = "Memory Backend";
        stringResources.memoryBackendValue = "Built-in · Markdown files";
        stringResources.memoryManagement = "Memory Management";
        stringResources.newConnection = "New Connection";
        stringResources.pluginManagement = "Plugin Management";
        stringResources.pluginManagementDescription = "Browse, install, manage Agent plugins";
        stringResources.provider = "Provider";
        // save, saveAction and saveEdit all read "Save" but are distinct fields. Changing the
        // wording of one button does not affect the other two.
        stringResources.save = "Save";
        stringResources.test = "Test";
        stringResources.testingConnection = "Testing connection...";
        stringResources.tavilyApiKey = "Tavily API Key";
        stringResources.tavilyApiKeyDescription = "API key for the built-in Tavily web search. Fill in and save directly; leave blank to not configure.";
        stringResources.tavilyApiKeyHint = "After getting a Tavily API, you can boost search performance for free";
        // configured and notConfigured form a pair for a status label. notConfiguredValue later
        // repeats the second text in its own field.
        stringResources.configured = "Configured";
        stringResources.notConfigured = "Not configured";
        // saveAction holds the same text as save. The two stay separate so each can be reworded
        // without affecting the other.
        stringResources.saveAction = "Save";
        stringResources.clear = "Clear";
        stringResources.agentSettings = "Agent Settings";
        stringResources.frameworkSettings = "Framework Settings";
        stringResources.systemSettings = "System Settings";
        stringResources.agentDocuments = "Agent Documents";
        stringResources.fileIntegrityProtection = "File Integrity Protection";
        // The "Enabled" prefix is baked into the description text. If the status can vary, this
        // string will not reflect it.
        stringResources.fileIntegrityProtectionDescription = "Enabled — Protects core directories from modification";
        stringResources.kernelDirectory = "Kernel Directory";
        stringResources.kernelIntegrityProtection = "Kernel Integrity Protection";
        // Like the file and plugin integrity descriptions, this text starts with "Enabled —" as
        // fixed wording rather than a formatted state.
        stringResources.kernelIntegrityProtectionDescription = "Enabled — Prevents Agent from executing dangerous commands";
        stringResources.keyStore = "Key Store";
        stringResources.noTrustedFrameworkDevices = "No trusted framework devices yet. Add via ACP pairing.";
        stringResources.pluginCache = "Plugin Cache";
        stringResources.pluginIntegrityProtection = "Plugin Integrity Protection";
        stringResources.pluginIntegrityProtectionDescription = "Enabled — Verifies plugin signatures and version compatibility";
        // The trailing colon is part of the text. Any list shown after it should not add another.
        stringResources.protectedDirectories = "Protected Directories:";
        stringResources.securityRules = "Security Rules";
        stringResources.trusted = "Trusted";
        // One %d for the device count. For example, String.format(trustedFrameworkDevices, 3)
        // gives "Trusted 3 framework devices", with no singular form for 1.
        stringResources.trustedFrameworkDevices = "Trusted %d framework devices";
        stringResources.frameworkTrustList = "Framework Trust List";
        stringResources.pluginManagementTitle = "Plugin Management";
        stringResources.forceRefresh = "Force Refresh";
        stringResources.market = "Market";
        stringResources.installed = "Installed";
        stringResources.noPluginsAvailable = "No plugins available";
        stringResources.noInstalledPlugins = "No installed plugins";
        stringResources.tapRefreshToLoad = "Tap refresh to load the plugin list";
        // This prefix and the next two end with a space, so plain concatenation reads correctly.
        // For example, "Available: " + 12 gives "Available: 12".
        stringResources.availablePrefix = "Available: ";
        stringResources.installedPrefix = "Installed: ";
        stringResources.activePrefix = "Active: ";
        stringResources.builtIn = "Built-in";
        stringResources.embedded = "Embedded";
        stringResources.active = "Active";
        stringResources.disabled = "Disabled";
        stringResources.notPublished = "Not Published";
        stringResources.uninstall = "Uninstall";
        stringResources.installPlugin = "Install";
        // verifying, activated, failed and retry read as successive install states. This class
        // does not enforce any order among them.
        stringResources.verifying = "Verifying...";
        stringResources.activated = "Activated";
        stringResources.failed = "Failed";
        stringResources.retry = "Retry";
        stringResources.cronScheduledTask = "CRON Scheduled Task";
        stringResources.cronExpression = "Cron Expression";
        // The pattern lists five cron fields in the order minute, hour, day of month, month, day
        // of week. In the sample "0 9 * * *", minute 0 and hour 9 mean 09:00 every day. The double
        // space before "e.g." is part of the string.
        stringResources.cronExpressionFormat = "min hour dom mon dow  e.g. 0 9 * * *";
        // Inner double quotes are escaped with backslashes. Removing an escape would end the
        // literal early and break compilation.
        stringResources.cronExpressionHint = "Let the Agent compute the schedule, e.g. \"generate yesterday's digest every 9am\"";
        stringResources.action = "Action";
        stringResources.actionHint = "Describe the task for the Agent...";
        stringResources.actionTriggerHint = "Tell the Agent in chat: \"generate yesterday's digest every 9am\" — it will call self.trigger add";
        stringResources.add = "Add";
        stringResources.trumanShow = "Truman Show";
        stringResources.parameters = "Parameters";
        stringResources.windowParametersFormat = "window,count=N,interval=M";
        // In the sample 08:00-22:00,count=3,interval=60, the window covers 14 hours and asks for 3
        // runs with an interval of 60. The unit of the interval is not stated in the text.
        stringResources.windowParametersHint = "Format: HH:MM-HH:MM,count=N,interval=M  e.g. 08:00-22:00,count=3,interval=60";
        stringResources.windowTriggerHint = "Tell the Agent in chat: \"chat with me 4 times between 10am-6pm daily, ≥1h apart\" — it will call self.trigger add schedule";
        stringResources.noEntries = "No entries";
        stringResources.noDocs = "No docs";
        stringResources.agentToolsDescription = "Agent-specific command tools, only available to this agent. Global commands via self.tools.";
        stringResources.agentToolsEmpty = "No agent-specific tools configured. Uses the global tool pool (self.tools).";
        stringResources.agentSkillsDescription = "Skills loaded for this agent (Markdown scripts). Run via skill.run <name>.";
        stringResources.noWorkspaceDocuments = "No workspace documents";
        stringResources.deleteDocument = "Delete Document";
        stringResources.deleteDocumentConfirm = "Delete this document? This cannot be undone.";
        // A single %s receives the command-set name. For example,
        // String.format(deleteCommandSetConfirm, "build") embeds "build" in the confirmation.
        stringResources.deleteCommandSetConfirm = "Delete command set %s? This removes the set and all its commands. Cannot be undone.";
        stringResources.resetDocument = "Reset Document";
        stringResources.resetDocumentConfirm = "Reset this document to the built-in version? Current changes will be lost.";
        stringResources.open = "Open";
        stringResources.noAppCanOpen = "No app can open this document.";
        stringResources.online = "Online";
        stringResources.onlineDescription = "Chat open · Accepting delegated tasks";
        stringResources.busy = "Busy";
        stringResources.busyDescription = "Chat open · Delegated tasks queued";
        stringResources.offline = "Offline";
        stringResources.offlineDescription = "Chat closed · Not responding to external requests";
        stringResources.edit = "Edit";
        stringResources.saveEdit = "Save";
        stringResources.frameworkCard = "Framework Card";
        stringResources.remarkName = "Remark Name";
        // String.format(hostedAgentsCount, 2) gives "Hosted Agents (2)". An argument that is not
        // an integer throws IllegalFormatConversionException.
        stringResources.hostedAgentsCount = "Hosted Agents (%d)";
        stringResources.deleteFramework = "Delete Framework";
        stringResources.trustFramework = "Trust framework";
        stringResources.untrust = "Untrust";
        stringResources.agentName = "Agent Name";
        stringResources.intro = "Intro";
        stringResources.noDescription = "No intro yet";
        stringResources.deleteAgent = "Delete Agent";
        stringResources.confirmDelete = "Confirm Delete";
        // %s sits inside escaped quotes, so the formatted name appears quoted. For example,
        // String.format(deleteAgentConfirm, "Helper") starts with Delete "Helper" permanently?
        stringResources.deleteAgentConfirm = "Delete \"%s\" permanently? This removes all agent data, including workspace files, memory, and session records.";
        stringResources.agentNameRequired = "Agent Name *";
        stringResources.agentNameExample = "e.g. Research Assistant";
        stringResources.workspaceFolderName = "Workspace Folder Name";
        stringResources.workspaceFolderNameDefault = "Defaults to agent name";
        // The %s slot takes the path where the workspace folder will be created.
        // workspaceFolderNameDefault above tells the user the agent name is used when the name
        // field is left empty.
        stringResources.workspaceFolderPath = "Will be created at: %s";
        stringResources.agentIntro = "Agent Intro";
        stringResources.agentIntroHint = "Describe this agent's role and capabilities...";
        stringResources.createAgent = "Create Agent";
        // String.format(agentNumber, 4) gives "Agent 4", which suits a generated default name.
        stringResources.agentNumber = "Agent %d";
        stringResources.addFramework = "Add Framework";
        stringResources.frameworkName = "Framework Name";
        stringResources.frameworkNameExample = "e.g. Office PC";
        stringResources.frameworkAddress = "Address (optional)";
        stringResources.frameworkAddressExample = "e.g. 192.168.1.100:%d";
        stringResources.frameworkAddressExampleSocket = "e.g. localhost:8080 or /path/to/socket";
        stringResources.scanLan = "Scan LAN";
        stringResources.discoveredDevices = "Discovered devices:";
        stringResources.pendingPairRequests = "Pending pair requests";
        stringResources.noPendingPairRequests = "No pending pair requests";
        stringResources.accept = "Accept";
        // The field is named reject but the visible word is "Decline", matching declined below. Go
        // by the text, not the field name, when checking the UI.
        stringResources.reject = "Decline";
        stringResources.accepted = "Accepted — both added to directory";
        stringResources.declined = "Declined";
        stringResources.failedToRespond = "Failed to respond — check peer online";
        stringResources.noFrameworksFound = "No frameworks found on LAN";
        stringResources.noFrameworksFoundHint = "Tap Scan LAN to refresh; SolteVel devices show Add to send a pair request";
        stringResources.pairRequestSent = "Pair request sent — waiting for approval";
        stringResources.pairRequestFailed = "Send failed — check peer online, same WiFi (firewall may block)";
        stringResources.clearProcessed = "Clear processed";
        stringResources.manualAdd = "Manual Add";
        stringResources.manualAddDescription = "Added (non-SolteVel added directly)";
        stringResources.frameworkPairRequest = "Framework Pair Request";
        // %s takes the requesting side's name, for example "Office PC requests to join your
        // framework directory".
        stringResources.frameworkPairRequestMessage = "%s requests to join your framework directory";
        stringResources.frameworkPairRequestHint = "Accepting adds both sides to the directory. Verify the fingerprint short code matches your own device first.";
        stringResources.later = "Later";
        stringResources.processedRequests = "Processed Requests";
        stringResources.noProcessedRequests = "No processed requests yet";
        stringResources.copy = "Copy";
        stringResources.bigBang = "BigBang";
        stringResources.quote = "Quote";
        stringResources.saveImages = "Save images";
        stringResources.markImage = "Mark image";
        stringResources.share = "Share";
        stringResources.retract = "Retract";
        stringResources.shareTo = "Share to";
        stringResources.outputDirectory = "Output Directory";
        stringResources.currentOutputDirectory = "Current output directory";
        // The string begins with a non-ASCII symbol. The compiler must read this source in the
        // encoding it was saved in, or the character will be garbled.
        stringResources.outputNotWritable = "⚠️ Not writable — grant 'All files access' so Agent deliveries appear here";
        stringResources.grant = "Grant";
        stringResources.allFilesAccessRequired = "All files access required";
        stringResources.allFilesAccessDescription = "SolteVel writes deliverables to /storage/emulated/0/SolteVel/, visible in the file manager.";
        // grantAccess and laterAccess repeat the texts of grant and later. They stay separate so
        // the access dialog can be reworded on its own.
        stringResources.grantAccess = "Grant";
        stringResources.laterAccess = "Later";
        stringResources.safetyLevels = "Safety levels";
        stringResources.standard = "Standard";
        stringResources.trustedLevel = "Trusted";
        // This string and trustedDescription describe the two levels, and each mentions switching
        // to the other. Keeping them paired avoids confusing toggle hints.
        stringResources.standardDescription = "Standard — mid-risk actions need elevated permission (tap to switch to Trusted)";
        stringResources.trustedDescription = "Trusted — mid-risk actions allowed (tap to switch to Standard)";
        // These four lines start with a bullet character and are meant to be shown together as a
        // list. The mid-risk line has one variant per safety level (313 and 312).
        stringResources.lowRiskDescription = "• Low (create/write files, notifications) — always allowed";
        stringResources.midRiskStandardDescription = "• Mid (delete/modify files, clipboard, screenshots) — denied on Standard";
        stringResources.midRiskTrustedDescription = "• Mid (delete/modify files, clipboard, screenshots) — allowed on Trusted";
        stringResources.highRiskDescription = "• High (wipe/uninstall/system/photo) — asks every time, denial blocks";
        stringResources.localFingerprint = "Local fingerprint";
        stringResources.localFingerprintDefault = "Default = show fingerprint";
        stringResources.unknown = "Unknown";
        stringResources.gallaViaPairingRequest = "Memory Twin Pairing Request";
        stringResources.gallaViaPairingWarning = "Confirm this is your own device. Do NOT pair memory twins with others.";
        // requestingDevice and requestingModel each take one %s. Supplying them in the wrong order
        // would swap device and model in the dialog.
        stringResources.requestingDevice = "Requesting device: %s";
        stringResources.requestingModel = "Model: %s";
        stringResources.afterConsentSync = "After consent, both agents' memories will begin syncing.";
        stringResources.agree = "Agree";
        stringResources.disagree = "Disagree";
        stringResources.verifyPairingCode = "Verify Pairing Code";
        // The text promises a 6-digit code. The code shown must actually have six digits, or the
        // instruction misleads the user.
        stringResources.verifyPairingCodeHint = "Confirm both devices show the same 6-digit code";
        // The literal "..." follows %s, so String.format(pairingDevice, "abc123") gives "Pairing
        // device: abc123...".
        stringResources.pairingDevice = "Pairing device: %s...";
        stringResources.pairingMismatchWarning = "If the codes differ, a man-in-the-middle attack may be present. Cancel immediately.";
        stringResources.confirmMatchPairing = "Match — Confirm Pairing";
        stringResources.gallaViaPairing = "Memory Twin Pairing";
        stringResources.gallaViaPairingIntro = "A memory twin pairing will be established with:";
        stringResources.gallaViaPairingDescription = "After pairing, this device's agent memory will sync with the peer. Confirm this is your own device; do not pair with others.";
        stringResources.confirmPairing = "Confirm Pairing";
        stringResources.gallaViaPaired = "Memory twin paired! Run twin.sync to sync the workspace now";
        stringResources.unknownValue = "Unknown";
        stringResources.memory = "memory";
        // The four %d slots are filled in order (long-term, mid-term, project, docs). For example,
        // String.format(memoryStats, 1, 2, 3, 4) gives "Long-term 1 · Mid-term 2 · Project 3 · 4
        // docs".
        stringResources.memoryStats = "Long-term %d · Mid-term %d · Project %d · %d docs";
        stringResources.notes = "Notes";
        stringResources.notesCount = "%d note(s)";
        stringResources.evolution = "evolution";
        // This string also takes four integers in order: failures, reactions, feedback, files.
        // Passing fewer throws MissingFormatArgumentException.
        stringResources.evolutionStats = "Failures %d · Reactions %d · Feedback %d · %d files";
        stringResources.core = "Core";
        stringResources.pluginType = "Plugin";
        stringResources.pin = "Pin";
        stringResources.agentModelNotConfigured = "Agent model not configured";
        stringResources.notConfiguredValue = "Not configured";
        stringResources.volcanoEngine = "Volcano Engine";
        stringResources.newSession = "New session";
        stringResources.history = "History";
        stringResources.enabled = "Enabled";
        stringResources.agentCardTitle = "Agent Card";
        stringResources.agentModeAuto = "Auto";
        stringResources.agentModeAutoDesc = "The agent picks the execution mode for each task";
        stringResources.agentModeManual = "Manual";
        stringResources.agentModeManualDesc = "You pick the execution mode for each task";
        stringResources.agentModeFullyManual = "Fully Manual";
        stringResources.agentModeFullyManualDesc = "You pick the mode and confirm each step";
        stringResources.agentsDirLabel = "Agents Directory";
        // One %s for the agent name, as in "Agent: Helper".
        stringResources.agentTitleFormat = "Agent: %s";
        stringResources.confirm = "Confirm";
        stringResources.connectionOk = "Connection OK";
        stringResources.connectionFailed = "Connection failed";
        stringResources.hostLabel = "Host";
        stringResources.hostPlaceholder = "e.g. 192.168.1.100";
        stringResources.portLabel = "Port";
        stringResources.portPlaceholder = "Default port";
        stringResources.installing = "Installing...";
        stringResources.loadingStatus = "Loading...";
        stringResources.memoryDescription = "Agent memory is kept as Markdown files in each agent's folder";
        stringResources.providerHint = "Pick a preset; the endpoint and model are filled in for you";
        stringResources.noneSelectedText = "None selected";
        // %d for the count. With 0 this yields "0 selected", so the noneSelectedText string above
        // is there for the empty case.
        stringResources.selectedCountFormat = "%d selected";
        stringResources.recordingFailed = "Recording failed";
        stringResources.voiceStartFailed = "Could not start voice input";
        stringResources.securityRulesDescription = "Trusted rules, trusted devices and locked paths";
        stringResources.sidebarToneOkHint = "Ready";
        stringResources.sidebarToneErrorHint = "Error";
        stringResources.skillPoolEmpty = "No skills in the global pool yet";
        stringResources.toolPoolEmpty = "No tools in the global pool yet";
        stringResources.submitLabel = "Submit";
        // Publishing the filled object is the last statement, so the field is never left holding a
        // partial object. If any earlier line threw, class initialization would fail with
        // ExceptionInInitializerError, and later uses of the class would raise
        // NoClassDefFoundError.
        strings = stringResources;
    }
}
