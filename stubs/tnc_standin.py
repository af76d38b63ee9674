#!/usr/bin/env python3
"""Stand-in for the radio TNC (a device, not rebuilt here).

Opens a pseudo-terminal, prints the path of its serial end as its first
line, and answers like a text-command TNC: "NAME VALUE" keeps VALUE under
NAME and answers "NAME VALUE"; "NAME" alone answers with the value it
keeps, or that NAME is not set. Each answer ends with CR LF and a "cmd:"
prompt. Runs until it is killed.
"""
import os
import pty
import tty

master, slave = pty.openpty()
tty.setraw(slave)
print(os.ttyname(slave), flush=True)

values = {}
line = b""
while True:
    data = os.read(master, 1024)
    for byte in data:
        if byte not in (10, 13):
            line += bytes([byte])
            continue
        words = line.decode("latin-1").split(None, 1)
        line = b""
        if not words:
            continue
        name = words[0].upper()
        if len(words) > 1:
            values[name] = words[1].strip()
        if name in values:
            answer = name + " " + values[name]
        else:
            answer = name + " is not set"
        os.write(master, (answer + "\r\ncmd:").encode("latin-1"))
