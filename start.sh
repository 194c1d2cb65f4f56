#!/bin/sh
# Starts the app under Robolectric and writes its screen to target/start/screen-N.png (see src/test/java/launcher/Launcher.kt),
# with the stand-ins it reaches on 127.0.0.1: the LLM server (8089), the plugin marketplace (8790), Tavily search (8791,
# key $START_TAVILY_KEY, default "local-key", over the text files here) and the update server (8792, builds in target/updates).
# Usage: [START_OPTS="-Dstart.intro=3000 -Dstart.out=target/start"] ./start.sh [tap:<text>|tap:<x>,<y>|type:<text>|back|wait:<ms>|pick:<file>|hold:<text>,<ms>|say:<text>]...
set -e
cd "$(dirname "$0")"
# The Chinese UI needs a CJK font for the renderer (Debian's fonts-wqy-microhei).
if ! fc-list :lang=zh 2>/dev/null | grep -q .; then
  DEBIAN_FRONTEND=noninteractive apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq fonts-wqy-microhei >/dev/null
fi
mvn -B -q process-test-classes org.apache.maven.plugins:maven-dependency-plugin:3.8.1:build-classpath -Dmdep.outputFile=target/start.cp -Dmdep.includeScope=test
java stubs/LlmServer.java --port 8089 > target/start-llm.log 2>&1 &
llm=$!
python3 stubs/marketplace/server.py --port 8790 > target/start-market.log 2>&1 &
market=$!
python3 stubs/tavily/server.py --port 8791 --dir . --key "${START_TAVILY_KEY:-local-key}" > target/start-tavily.log 2>&1 &
tavily=$!
mkdir -p target/updates
python3 stubs/update/server.py --port 8792 --dir target/updates > target/start-update.log 2>&1 &
update=$!
trap 'kill $llm $market $tavily $update 2>/dev/null' EXIT
java --add-opens java.base/java.io=ALL-UNNAMED $START_OPTS -cp "target/classes:target/test-classes:target/aar/monitor/classes.jar:$(cat target/start.cp)" launcher.LauncherKt "$@"
