#!/bin/sh
# Starts the app under Robolectric and writes its screen to target/start/screen-N.png (see src/test/java/launcher/Launcher.kt).
# Usage: [START_OPTS="-Dstart.intro=3000 -Dstart.out=target/start"] ./start.sh [tap:<text>|tap:<x>,<y>|type:<text>|back|wait:<ms>]...
set -e
cd "$(dirname "$0")"
mvn -B -q process-test-classes org.apache.maven.plugins:maven-dependency-plugin:3.8.1:build-classpath -Dmdep.outputFile=target/start.cp -Dmdep.includeScope=test
exec java $START_OPTS -cp "target/classes:target/test-classes:target/aar/monitor/classes.jar:$(cat target/start.cp)" launcher.LauncherKt "$@"
