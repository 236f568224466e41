#!/usr/bin/env python3
"""Prints how many of the first commit's 612 source files the build compiles (those standing in
src/main/java) and lists the ones still out (held in hold/). Run from the project's root."""
import os, subprocess

FIRST = "2a299e4792408e29d967c3a9f738b6415dbd8011"
try:
    names = subprocess.run(["git", "ls-tree", "-r", "--name-only", FIRST], capture_output=True,
                           check=True, text=True).stdout.split()
except subprocess.CalledProcessError:  # a shallow clone: every held file is a first-commit file
    names = None
if names is None:
    out = sorted(os.path.join(d, f) for d, _, fs in os.walk("hold") for f in fs)
    total = 612
else:
    srcs = [n for n in names if n.startswith("src/main/java/")]
    total = len(srcs)
    out = []
    for n in srcs:
        rel = n[len("src/main/java/"):]
        if not os.path.isfile(n):
            held = [h for h in ("hold/app/" + rel, "hold/java/" + rel) if os.path.isfile(h)]
            out.append(held[0] if held else n + " (moved)")
print(f"First-commit sources compiled by the build: {total - len(out)} of {total}; still out: {len(out)}")
for n in out:
    print("  out:", n)
