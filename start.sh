#!/usr/bin/env bash
# The start: the stubs server up on this machine, the service settings pointed at it, and
# Robolectric starting the app through its MAIN/LAUNCHER intent (StartApp); screenshots of each
# screen reached land in target/screens/.
set -euo pipefail
cd "$(dirname "$0")"
PORT=${PORT:-8765}
java stubs/server/StubsServer.java "$PORT" > /tmp/stubs-server.log 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null || true' EXIT
mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dtest.services="http://127.0.0.1:$PORT"
echo "screens:"; ls target/screens
echo "stubs server log:"; cat /tmp/stubs-server.log
