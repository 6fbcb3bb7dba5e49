/* Placeholder: the monkey report uses no script. */
