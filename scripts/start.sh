#!/usr/bin/env bash
# Starts the API stand-in server on 127.0.0.1 and launches the launcher (ui.main.EnterActivity) under
# Robolectric, printing what the screen shows; the screenshot goes to target/screenshots/.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/install-deps.sh
mvn -B -q test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false
