package dt.framework.enums;

public enum AppMode {
    DEV,    // Development version
    LIVE,   // Live version
    BACKUP, // backup
    DEMO,   // demonstration
    QA      // for quality assurance
}
